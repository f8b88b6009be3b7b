/*
 * Shows the fixed cancel-button label in the theme's muted onSurfaceVariant color at 12sp, and can
 * only be called inside a Row.
 */
package ui.subscriptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CancelButtonLabel() {
    Text(
        text = "取消追剧",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp
    )
}
