/*
 * Renders the button's inner content: a thin white spinner while a request runs, otherwise the
 * fixed confirm label.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** 修改密码按钮内容 */

@Composable
fun RowScope.ChangePasswordButtonContent(showProgress: Boolean) {
    if (showProgress) androidx.compose.material3.CircularProgressIndicator(color = androidx.compose.ui.graphics.Color.White, strokeWidth = 2.dp)
    else Text("确认修改")
}
