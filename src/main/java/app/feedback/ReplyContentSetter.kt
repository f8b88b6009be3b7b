/*
 * Adapts the view model's reply setter into a plain String callback.
 */
package app.feedback

import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel

// Every kind forwards to setReplyContent.
class ReplyContentSetter(
    private val model: FeedbackHistoryViewModel,
    private val kind: Int,
) : Function1<String, Unit> {
    /**
     * Each new text value is passed through unchanged.
     */
    override fun invoke(p1: String) =
        model.setReplyContent(p1)
}
