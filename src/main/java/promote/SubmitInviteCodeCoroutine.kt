/*
 * Passes the given invite code to the repository's recordChannelShare and suspends until that call
 * returns.
 */
package promote

import com.elrovan.ui.screens.promote.PromoteViewModel

class SubmitInviteCodeCoroutine(
    val viewModel: PromoteViewModel,
    val inviteCode: String
) {
    suspend operator fun invoke() {
        viewModel.activityRepository.recordChannelShare(inviteCode)
    }
}
