/*
 * Fetches promote info and copies the invite code, the invite count, the share URL and a derived
 * claim flag into the UI state. On failure it sets the state's error from
 * FeatureFlags.errorMessage instead.
 */
package promote

import app.model.FeatureFlags
import com.elrovan.data.model.PromoteInfo
import com.elrovan.ui.screens.promote.PromoteViewModel

class PromoteInfoLoader(private val viewModel: PromoteViewModel) {
    suspend fun run() {
        viewModel.api.fetchPromoteInfo()
            .onSuccess { info: PromoteInfo ->
                // Without an explicit flag, claiming is allowed only while no inviter is bound
                val canClaim = info.canClaimInviteCode
                    ?: ((info.inviterDeviceId ?: 0L) <= 0L)
                // An explicit canClaimInviteCode always wins. When it is null, an inviterDeviceId
                // of null or 0 gives true and 17 gives false.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    inviteCode = info.inviteCode,
                    inviteNum = info.inviteNum,
                    shareUrl = info.shareUrl,
                    canClaimInviteCode = canClaim,
                )
            }
            .onFailure { e ->
                viewModel.uiState.value = viewModel.uiState.value.copy(error = FeatureFlags.errorMessage(e))
            }
    }
}
