/*
 * Shows a load-more control picked by selector: LoadMoreButton for 0 and LoadMoreCard otherwise,
 * which receives loading as the inverse of enabled; both call onClick.
 */
package ui.home

import androidx.compose.runtime.Composable
import app.message.ui.LoadMoreCard

class SwitchedContentLambda(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val selector: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (selector) {
            0 -> LoadMoreButton(enabled = enabled, onClick = onClick)
            else -> LoadMoreCard(loading = !enabled, onLoadMore = onClick)
        }
    }
}
