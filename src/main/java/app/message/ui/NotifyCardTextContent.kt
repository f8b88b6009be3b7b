/*
 * Picks the explanatory sentence inside a notification card from the message type and refId, then
 * draws it in the card's content color.
 */
package app.message.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.NotifyMessage

@Composable
internal fun NotifyCardTextContent(message: NotifyMessage, colors: NotifyColors) {
    // Types 4, 6 and 7 each have two texts: a refId above zero selects the one that invites a
    // return to the original conversation, and zero or below selects a view-only text. For
    // example, type 6 with refId 0 gets the view-only text, and every other type gets the generic
    // text.
    val text = when (message.type) {
        4 -> if (message.refId > 0L) {
            "官方已经回复这条反馈，点按钮会直接回到原反馈继续说。"
        } else {
            "这条反馈消息当前只支持查看内容。"
        }

        6 -> if (message.refId > 0L) {
            "官方已经回复找漫画请求，点按钮会直接回到原会话继续补充。"
        } else {
            "这条找漫画消息当前只支持查看内容。"
        }

        7 -> if (message.refId > 0L) {
            "官方已经回复找漫剧请求，点按钮会直接回到原会话继续补充。"
        } else {
            "这条找漫剧消息当前只支持查看内容。"
        }

        else -> "系统、活动、更新类消息会保留在这里，点查看详情可以看完整内容。"
    }

    // The 18sp line height gives the 12sp text room when it wraps onto several lines.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        color = colors.contentColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp
    )
}
