/*
 * Wraps showTaskRewardLoadFailedToast as a no-argument action so it can be passed as a callback.
 * Every kind value makes the same call with the stored context and states.
 */
package app.task

import android.content.Context
import androidx.compose.runtime.MutableState

class ShowLoadFailedToastAction(
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val messageState: MutableState<String?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> showTaskRewardLoadFailedToast(context, loadingState, visibleState, messageState)
            else -> showTaskRewardLoadFailedToast(context, loadingState, visibleState, messageState)
        }
    }
}
