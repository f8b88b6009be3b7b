/*
 * Shows a centered, muted error message with a 重试 button that calls onRetry, filling the area it
 * is given.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Full-area error message with a retry button. */
@Composable
fun networkErrorState(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // fillMaxSize with CenterVertically spacing centers the message and button in the whole area,
    // 16 dp apart, with 24 dp of padding all round.
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        // The label is fixed; only the message varies.
        Button(onClick = onRetry) { Text("重试") }
    }
}
