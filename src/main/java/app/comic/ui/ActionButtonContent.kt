/*
 * Renders the confirm button of a purchase dialog. A click first hides the dialog by setting the
 * shared visibility state to false. It then passes the target id and the current pending chapter
 * and page values to the confirm callback.
 */
package app.comic.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

import app.theme.primaryGradientEnd

/** 确认按钮 */
@Composable
private fun ActionButtonContent(
    targetId: Long, // 目标 id
    dialogVisible: MutableState<Boolean>, // 对话框是否显示
    pendingChapter: MutableState<Any?>, // 待处理的选择
    pendingPage: MutableState<Any?>, // 待处理的附加选择
    onConfirm: (Long, Any?, Any?) -> Unit, // 确认回调
) {
        // The pending values are read inside onClick, so the callback gets what the states hold at
        // tap time.
        TextButton(
            onClick = {
                dialogVisible.value = false
                onConfirm(targetId, pendingChapter.value, pendingPage.value)
            },
            content = {
                Text("确认购买", fontWeight = FontWeight.SemiBold, color = primaryGradientEnd)
            }
        )
}
