/*
 * Checks the feedback state once and, if it has been submitted, shows a confirmation toast and
 * then calls onSubmitted.
 */
package app.player

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.feedback.FeedbackUiState
import kotlinx.coroutines.delay

/**
 * 反馈已提交时提示，稍后回调。
 */
suspend fun FeedbackSubmitJob(
    context: Context,
    onSubmitted: () -> Unit,
    feedbackState: State<FeedbackUiState>
) {
    // Does nothing unless isSubmitted is true.
    if (feedbackState.value.isSubmitted) {
        Toast.makeText(context, "反馈已提交", Toast.LENGTH_SHORT).show()
        // The 300 ms pause lets the toast appear before the callback runs; if the coroutine is
        // cancelled during the delay, onSubmitted is never called.
        delay(300)
        onSubmitted()
    }
}
