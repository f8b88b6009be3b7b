/*
 * Renders quotaCard with counts, flags and a click handler captured at construction. Unlike
 * DownloadItemsLazyItem it reads no state, so showing new values takes a new instance.
 */
package app.ui.downloads

import androidx.compose.runtime.Composable

/**
 * 下载中心内容区 lambda。 
 */
class DownloadsContentLambda(
    val downloadedCount: Int,
    val totalCount: Int,
    val pendingCount: Int,
    val failedCount: Int,
    val isSelectionMode: Boolean,
    val isEnabled: Boolean,
    val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        quotaCard(
            downloadedCount = downloadedCount,
            totalCount = totalCount,
            pendingCount = pendingCount,
            failedCount = failedCount,
            isSelectionMode = isSelectionMode,
            isEnabled = isEnabled,
            onClick = onClick
        )
    }
}
