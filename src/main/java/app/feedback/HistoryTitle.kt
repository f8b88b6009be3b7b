/*
 * Renders the semibold 18sp history header, picking the thread title when isThread is true and the
 * list title otherwise.
 */
package app.feedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun HistoryTitle(isThread: Boolean) {
    Text(
        text = if (isThread) "反馈会话" else "我的反馈",
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp
    )
}
