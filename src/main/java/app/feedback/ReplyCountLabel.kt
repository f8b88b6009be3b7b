/*
 * Shows the reply length against 500, right-aligned in small muted text: 42 characters read
 * "42/500". It only reports the length and does not limit input.
 */
package app.feedback

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun ReplyCountLabel(uiState: State<FeedbackUiState>) {
    Text(
        text = "${uiState.value.content.length}/500",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
        textAlign = TextAlign.End,
    )
}
