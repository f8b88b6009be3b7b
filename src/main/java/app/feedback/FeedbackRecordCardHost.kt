/*
 * Chooses which record card to draw based on kind. A value of 0 casts record to FeedbackRecord and
 * draws a feedback card. Any other value casts it to FindCartoonRecord, passing isClosed as locked
 * and isSelected as highlighted.
 */
package app.feedback

import androidx.compose.runtime.Composable
import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FindCartoonRecord
import app.ui.find.FindRequestRecordCard

class FeedbackRecordCardHost(
    val record: Any,
    val isClosed: Boolean,
    val isSelected: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val changed: Int,
    val kind: Int,
) {
    @Composable
    fun Content(changedFlags: Int) {
        when (kind) {
            // If record does not match the type that kind selects, the cast throws
            // ClassCastException.
            0 -> FeedbackRecordCard(
                record = record as FeedbackRecord,
                isClosed = isClosed,
                isSelected = isSelected,
                onClick = onClick,
                onLongClick = onLongClick,
            )

            else -> FindRequestRecordCard(
                record = record as FindCartoonRecord,
                locked = isClosed,
                highlighted = isSelected,
                onClick = onClick,
                onLongClick = onLongClick,
            )
        }
    }
}
