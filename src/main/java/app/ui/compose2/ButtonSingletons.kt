/*
 * Holds fixed dialog button labels. The last two take a RowScope receiver so they fit a Button's
 * or TextButton's content slot.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fixed button labels shared by the account dialogs. */
object ButtonSingletons {
    val dismissLabel: @Composable () -> Unit = { Text("取消") }
    val confirmLabel: @Composable () -> Unit = { Text("确定") }
    val textButtonContent: @Composable RowScope.() -> Unit = { Text("确定") }
    val lambda: @Composable RowScope.() -> Unit = { Text("提交") }
}
