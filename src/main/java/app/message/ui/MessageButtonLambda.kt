/*
 * Provides two text buttons whose click handlers come from DeferredAction: one is fed a message, a
 * view model and two states, the other a coroutine scope, a context and two states.
 */
package app.message.ui

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.settings.ConfirmButtonText
import app.ui.compose2.DeferredAction
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun ActionTextButton(
    message: NotifyMessage,
    viewModel: MessageCenterViewModel,
    busyState: MutableState<*>,
    deletingState: MutableState<*>
) {
    // Here this is the content lambda's RowScope, which is passed on to MessageCenterActions.
    TextButton(
        onClick = DeferredAction(message, viewModel, busyState, deletingState)
    ) { MessageCenterActions(this) }
}

@Composable
fun ActionTextButton(
    scope: CoroutineScope,
    busyState: MutableState<Boolean>,
    context: Context,
    onError: MutableState<*>
) {
    // ConfirmButtonText serves directly as the button content.
    TextButton(
        onClick = DeferredAction(scope, busyState, context, onError),
        content = ConfirmButtonText
    )
}
