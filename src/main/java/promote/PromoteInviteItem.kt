/*
 * Bridges the promote UI state into InviteCodeCard. It reads the invite code, reward count and
 * claimable flag from the current state. It passes two StateUpdateLambda callbacks bound to the
 * dialog and loading states, plus a ComposeActionLambda bound to the context, view model and
 * config state.
 */
package promote

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.mine.screen.StateUpdateLambda
import app.ui.main.ComposeActionLambda
import com.elrovan.ui.screens.promote.PromoteViewModel

@Composable
fun LazyItemScope.PromoteInviteItem(
    configState: State<PromoteUiState>,
    dialogVisible: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    context: Context,
    viewModel: PromoteViewModel
) {
    // Reading value here makes this item recompose whenever configState changes.
    val promoteUiState = configState.run { value }
    InviteCodeCard(
        promoteUiState.run { inviteCode },
        promoteUiState.run { rewardCount },
        promoteUiState.run { claimable },
        remember {
            StateUpdateLambda(
                dialogVisible,
                22
            )
        },
        remember {
            StateUpdateLambda(
                loadingState,
                23
            )
        },
        ComposeActionLambda(7, context, viewModel, configState)
    )
}
