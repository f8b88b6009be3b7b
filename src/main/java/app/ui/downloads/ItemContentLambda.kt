/*
 * Draws one list entry and picks the renderer by kind: 0 shows a DownloadedComicSummary as a comic
 * download row, and any other kind shows a NotifyMessage card.
 */
package app.ui.downloads

import androidx.compose.runtime.Composable
import app.download.DownloadedComicSummary
import app.message.ui.NotifyCard
import com.elrovan.data.model.NotifyMessage

/**
 * 列表项内容渲染。 
 */
class ItemContentLambda(
    val item: Any,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val onRetry: () -> Unit,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // enabled becomes the row's selection flag; item must match the kind, or the cast
            // throws.
            0 -> comicDownloadItem(
                item = item as DownloadedComicSummary,
                isSelected = enabled,
                onClick = onClick,
                onRetryClick = onRetry
            )
            else -> NotifyCard(item as NotifyMessage, enabled, onClick, onRetry)
        }
    }
}
