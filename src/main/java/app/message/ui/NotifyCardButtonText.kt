/*
 * Supplies the semibold label for a notification card's button, drawn inside a row.
 */
package app.message.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.elrovan.data.model.NotifyMessage

internal class NotifyCardButtonText(
    private val deleting: Boolean,
    private val message: NotifyMessage
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // While deleting, the in-progress label replaces the type-based one. Unlisted types, such
        // as 5, fall back to the generic details label.
        Text(
            text = if (deleting) {
                "删除中"
            } else {
                // Message type codes: 4 feedback reply, 6 comic search reply, 7 drama search reply
                when (message.type) {
                    4 -> "进入反馈会话"
                    6 -> "进入找漫画会话"
                    7 -> "进入找漫剧会话"
                    else -> "查看详情"
                }
            },
            fontWeight = FontWeight.SemiBold
        )
    }
}
