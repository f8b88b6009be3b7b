/*
 * Holds two confirmation-message composables that differ only in their text; both render a fixed
 * warning in the theme's onSurfaceVariant color.
 */
package app.history

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val clearComicMessage: @Composable () -> Unit = {
                        Text("确定要清空所有漫画阅读记录吗？此操作不可恢复。", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }

val clearHistoryMessage: @Composable () -> Unit = {
                        Text("确定要清空所有漫剧历史吗？此操作不可恢复。", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
