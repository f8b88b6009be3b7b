/*
 * Bundles one feedback card's thread id, texts, three click callbacks and view model so that a
 * single invoke call renders FeedbackScreen with them. The arguments are passed by position, with
 * the view model last.
 */
package app.feedback

import androidx.compose.runtime.Composable
import com.elrovan.ui.screens.feedback.FeedbackViewModel

internal class FeedbackCardRecomposer(

    private val viewModel: FeedbackViewModel,
    private val threadId: Long,
    private val title: String,
    private val content: String,
    private val timestamp: String,
    private val onCardClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onReplyClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FeedbackScreen(threadId, title, content, timestamp, onCardClick, onDeleteClick, onReplyClick, viewModel)
    }
}
