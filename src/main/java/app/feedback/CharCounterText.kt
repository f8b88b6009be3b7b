/*
 * Shows the draft's length against a fixed 500 as right-aligned 12sp muted text; String.length
 * counts UTF-16 code units, so an emoji can add two.
 */
package app.feedback

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun CharCounterText(draft: FeedbackHistoryUiState) {
    // Only displays the count, nothing here stops typing past 500.
    Text(
        "${draft.draftText.length}/500",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
        textAlign = TextAlign.End
    )
}
