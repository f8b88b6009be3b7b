/*
 * Draws the delete label as red text for a button's row content.
 */
package app.ui.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.DeleteButtonLabel() {
    Text("删除", color = Color.Red)
}
