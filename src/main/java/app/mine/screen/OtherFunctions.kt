package app.mine.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The 我的 tab's other-functions card for the stored gender code (1 男生, 2 女生): gender
 * preference, find requests, feedback, about, in [OtherFunctionSection]'s order.
 */
@Composable
fun otherFunctionSection(gender: Int, color: () -> Unit, lookup: () -> Unit, action: () -> Unit, follow: () -> Unit) {
    Column { OtherFunctionSection(if (gender == 2) "女生" else if (gender == 1) "男生" else "未选择", color, "找漫画 / 找漫剧", lookup, action, follow) }
}
