package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 清理缓存对话框 — 取消按钮文字 */
val CancelButtonText: @Composable RowScope.() -> Unit = {
    Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
}
