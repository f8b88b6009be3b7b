/*
 * Row-scoped composable that draws one fixed text string in semibold; its RowScope receiver means
 * it can only be called inside a Row's content.
 */
package app.message.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object MarkAllReadLabel {
    @Composable
    fun RowScope.Label() {
        Text("全部标记已读", fontWeight = FontWeight.SemiBold)
    }
}
