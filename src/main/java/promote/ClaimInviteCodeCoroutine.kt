/*
 * Claims an inviter's code for the promote page. It first marks the state as claiming and clears
 * the old error and message, then calls the API. On success it stores the server's message and
 * closes the claim form once the invite is accepted or was already claimed. A failure stores a
 * readable error.
 */
package promote

import app.model.FeatureFlags
import com.elrovan.ui.screens.promote.PromoteViewModel

/** Binds the inviter's code (POST promote/claim), then reloads the page data on acceptance. */
class ClaimInviteCodeCoroutine(private val viewModel: PromoteViewModel, private val code: String) {
    suspend fun run() {
        viewModel.uiState.value = viewModel.uiState.value.copy(claiming = true, error = null, claimMessage = null)
        // If alreadyClaimed is true and inviteAccepted is false, the form closes but nothing is
        // reloaded.
        viewModel.api.claimInviteCode(code)
            .onSuccess { r ->
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    claiming = false,
                    claimMessage = r.message,
                    canClaimInviteCode = !(r.inviteAccepted || r.alreadyClaimed)
                )
                // Only an accepted invite reloads the invite data.
                if (r.inviteAccepted) viewModel.loadInviteData()
            }
            .onFailure { e ->
                viewModel.uiState.value = viewModel.uiState.value.copy(claiming = false, error = FeatureFlags.errorMessage(e))
            }
    }
}
