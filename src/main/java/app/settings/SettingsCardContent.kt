/*
 * Wraps the given rows in a nested Column so they stack vertically inside the card.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** 设置卡片内容 — 以纵向布局排列卡片中的设置项 */
@Composable
fun ColumnScope.SettingsCardContent(
    content: @Composable ColumnScope.() -> Unit
) {
    Column {
        content()
    }
}
