/*
 * Picks the update button's Chinese label by priority: downloading wins over installing, and
 * installing wins over retry. When none of the three is set, it shows the update-now text.
 */
package app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.UpdateButtonLabel2(isDownloading: Boolean, isInstalling: Boolean, canRetry: Boolean) {
    Text(
        text = when {
            isDownloading -> "下载中..."
            isInstalling -> "安装中..."
            canRetry -> "重新下载"
            else -> "立即更新"
        },
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )
}
