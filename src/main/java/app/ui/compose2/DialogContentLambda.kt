/*
 * Composable function object that draws one of three parts of the feedback history screen, chosen
 * by caseIndex: a text button whose click runs a StateCallbackAction, a top app bar with title,
 * back icon and actions, or a reply button whose click runs a StateValueAction. callback and state
 * are untyped and cast per case, so the arguments passed must match the index or the cast throws.
 */
package app.ui.compose2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.feedback.FeedbackReplyAction
import app.feedback.HistoryTitle
import app.feedback.HistoryTopBarAction
import app.ui.compose.ActionBarContent
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel

class DialogContentLambda(
    private val callback: Function<*>,
    private val enabled: Boolean,
    private val state: Any,
    private val caseIndex: Int
) : @Composable () -> Unit {
    /**
     * Secondary constructor for the top bar case; it fixes caseIndex to 1 and passes the view
     * model as state.
     */
    constructor(enabled: Boolean, onBack: () -> Unit, viewModel: FeedbackHistoryViewModel) :
        this(onBack, enabled, viewModel, 1)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override operator fun invoke() {
        when (caseIndex) {
            // The button is enabled only while enabled is false, and the remembered click action
            // is rebuilt only when callback changes, not when state changes.
            0 -> TextButton(
                onClick = remember(callback) {
                    StateCallbackAction(callback as () -> Unit, state as MutableState<*>, 0)
                },
                enabled = !enabled,
                content = ButtonSingletons.textButtonContent
            )
            1 -> TopAppBar(
                title = { HistoryTitle(enabled) },
                navigationIcon = { ActionBarContent(callback as () -> Unit, 3) },
                actions = { HistoryTopBarAction(enabled, state as FeedbackHistoryViewModel) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                )
            )
            else -> TextButton(
                onClick = remember(callback) {
                    StateValueAction(callback as (String) -> Unit, state as MutableState<*>, 1)
                },
                enabled = !enabled,
                content = { FeedbackReplyAction(enabled, 2) }
            )
        }
    }
}
