package promote

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrovan.ui.screens.promote.PromoteViewModel

/** The promote list's reward item as MessageListLambda hands it to Compose. */
@Suppress("UNCHECKED_CAST")
class PromoteRewardItem(private val uiState: State<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = scope.PromoteRewardItem(uiState as State<PromoteUiState>)
}

/** The promote list's invite-code item as MessageListLambda hands it to Compose. */
@Suppress("UNCHECKED_CAST")
class PromoteInviteItem(
    private val uiState: State<*>,
    private val dialogVisible: MutableState<Any?>,
    private val loadingState: MutableState<*>,
    private val context: Context,
    private val viewModel: PromoteViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = scope.PromoteInviteItem(
        uiState as State<PromoteUiState>, dialogVisible, loadingState as MutableState<Any?>, context, viewModel
    )
}
