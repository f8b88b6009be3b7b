/*
 * Draws a padded column, centered horizontally, with an indeterminate 32 dp circular progress
 * indicator above a bold, centered caption in the theme's on-surface color. The object gives these
 * composables a name so that other screens can show the same overlay.
 */
package app.ui.downloads

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ProgressOverlayComposable {
    /**
     * This invoke is not declared as an operator, so callers must write
     * ProgressOverlayComposable.invoke() rather than ProgressOverlayComposable().
     */
    @Composable
    fun invoke() {
        Column(
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No progress value is passed, so the indicator spins without showing an amount.
            CircularProgressIndicator(
                modifier = androidx.compose.ui.Modifier.size(32.dp),
                strokeWidth = 3.dp,
            )
            // Leaves a 12 dp gap between the spinner and the caption.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "下载配额处理中",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
