package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** 清理缓存对话框 — 确认按钮文字 */
val ConfirmButtonText: @Composable RowScope.() -> Unit = {
    Text("确定", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium)
}
