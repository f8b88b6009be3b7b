/*
 * Shows a feedback-history section: a heading, then exactly one of a spinner, an error line, an
 * empty-state hint or one card per record, chosen from uiState. Because uiState is read during
 * composition, the section redraws whenever that state changes. Tapping a card hands the record to
 * viewModel.openRecord, and long-pressing stores it in selectedRecord for the caller to read.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.surfaceVariant

import com.elrovan.data.model.FeedbackRecord
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel

/**
 * Holds no state of its own; all three constructor values come from the caller.
 */
class FeedbackHistoryCardContent(
    private val uiState: State<FeedbackHistoryUiState>,
    private val viewModel: FeedbackHistoryViewModel,
    private val selectedRecord: MutableState<FeedbackRecord?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = "我的记录",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onBackground,
            )

            // The checks run in order, so loading hides everything else; for example, isLoading
            // true with three records shows only the spinner.
            if (uiState.value.isLoading) {
                // The full-width box with vertical padding keeps the section from collapsing while
                // loading.
                Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.primary)
                }
            } else if (uiState.value.errorMessage != null) {
                // This branch runs only when errorMessage is non-null, so orEmpty only satisfies
                // the nullable type.
                Text(
                    text = uiState.value.errorMessage.orEmpty(),
                    fontSize = 13.sp,
                    color = surfaceVariant,
                )
            } else if (uiState.value.records.isEmpty()) {
                // Reached only when not loading, with no error and an empty records list.
                Text(
                    text = "你提交过的反馈会显示在这里。",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // The open thread's record is highlighted; a long press writes to selectedRecord.
                uiState.value.records.forEach { record ->
                    FeedbackRecordCard(
                        record = record,
                        isSelected = uiState.value.selectedId == record.id,
                        isClosed = uiState.value.deletingId == record.id,
                        onLongClick = { selectedRecord.value = record },
                        onClick = { viewModel.openRecord(record) },
                    )
                }
            }
        }
    }
}
