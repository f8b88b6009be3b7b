/*
 * Holds the message center's fixed composable pieces in one object. Invoked as a RowScope content
 * lambda, it renders the semibold delete label. Its properties supply the back icon, the title,
 * and the texts of the delete confirmation and error dialogs.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Fixed composable pieces of the message center. As a button content it is the delete label. */
internal object MessageCenterActions : @Composable (RowScope) -> Unit {
    /**
     * Implementing the function type lets the object itself be passed where a button's RowScope
     * content is expected; the scope argument is not read.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        Text("删除", fontWeight = FontWeight.SemiBold)
    }
    val backIcon: @Composable () -> Unit = { BackIconSingleton() }
    val title: @Composable () -> Unit = { MessageCenterHeader() }
    /**
     * The acknowledge and cancel labels are RowScope lambdas, so they can serve directly as button
     * content.
     */
    val confirmLambda: @Composable RowScope.() -> Unit = { Text("知道了") }
    val content: @Composable RowScope.() -> Unit = { Text("取消") }
    val deleteTitle: @Composable () -> Unit = { Text("删除消息") }
    /**
     * Tells the user that deleting only hides the message in the app, matching what
     * deleteNotification does locally.
     */
    val deleteText: @Composable () -> Unit = { Text("删除后这条消息只会在 App 中隐藏，确定删除吗？") }
    val errorTitle: @Composable () -> Unit = { Text("操作失败") }
}
