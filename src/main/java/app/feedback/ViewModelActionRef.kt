/*
 * A no-argument callback that submits a reply for action ids 0, 2 and 4, and closes the thread for
 * any other id.
 */
package app.feedback

import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel

public class ViewModelActionRef(
    private val viewModel: FeedbackHistoryViewModel,
    public val actionId: Int,
) : () -> Unit {
    public override operator fun invoke() {
        when (actionId) {
            0, 2, 4 -> viewModel.submitReply()
            else -> viewModel.closeThread()
        }
    }
}
