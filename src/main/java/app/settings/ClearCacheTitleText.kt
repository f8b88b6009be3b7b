package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** 清理缓存对话框 — 标题 */
val ClearCacheTitleText: @Composable () -> Unit = {
    Text("清理缓存", color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)
}
