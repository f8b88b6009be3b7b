/*
 * Supplies a semibold label for a button row: a true flag selects the in-progress text, false
 * selects the view-details text.
 */
package app.message.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class NotifyButtonLabel(private val text:Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text = if (text) "删除中" else "查看详情",
            fontWeight = FontWeight.SemiBold,
        )
    }
}
