/*
 * Renders the white text used as a refresh button's label inside a Row.
 */
package theater

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun RowScope.RefreshButtonLabel() {
    Text(
        text = "刷新试试",
        color = Color.White
    )
}
