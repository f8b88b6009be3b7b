/*
 * Holds sixteen values and callbacks captured at construction and forwards every one of them,
 * unchanged, to ComicContent when composed. It adds no state or logic of its own. Because the
 * values are fixed per instance, a recomposition only sees new data if a new instance is built.
 */
package app.comic.ui

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

internal class ComposeRecomposeLambda(
    private val items: List<Comic>,
    private val flag: Boolean,
    private val label: String,
    private val isEditing: Boolean,
    private val loading: Boolean,
    private val error: Set<String>,
    private val onRefresh: Boolean,
    private val isRefreshing: Boolean,
    private val values: Boolean,
    private val onLoadMore: (String) -> Unit,
    private val onTabChange: () -> Unit,
    private val onRetry: () -> Unit,
    private val onLoadError: () -> Unit,
    private val onExecute: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onItemClick: () -> Unit
) {
    @Composable
    fun Content() {
        // Named arguments make each field land on the ComicContent parameter of the same name,
        // whatever their declared order. A new ComicContent parameter without a default would need
        // a matching field here.
        ComicContent(items = items, flag = flag, label = label, isEditing = isEditing, loading = loading, error = error, onRefresh = onRefresh, isRefreshing = isRefreshing, values = values, onLoadMore = onLoadMore, onTabChange = onTabChange, onRetry = onRetry, onLoadError = onLoadError, onExecute = onExecute, onDismiss = onDismiss, onItemClick = onItemClick)
    }
}
