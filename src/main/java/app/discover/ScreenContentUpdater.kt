/*
 * Bundles the discover screen's data and callbacks into a composable function object. When
 * invoked, it passes each field unchanged to ComicDiscoverContent. The whole argument set can then
 * be built once and handed around as a single @Composable () -> Unit. This class reads and changes
 * no state itself.
 */
package app.discover

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

/**
 * Updater for ComicDiscoverContent composable.
 */
class ScreenContentUpdater(
    private val items: List<Comic>,
    private val isHorizontal: Boolean,
    private val title: String,
    private val rankingTypes: List<DiscoverSort>,
    private val categoryId: Long?,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val onComicClick: (Comic) -> Unit,
    private val onComicLongClick: (Comic) -> Unit,
    private val onCategoryChange: (DiscoverSort) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onRetry: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments tie each field to its parameter, so reordering the constructor cannot
        // swap values of the same type, such as the two (Comic) -> Unit callbacks.
        ComicDiscoverContent(
            items = items,
            isHorizontal = isHorizontal,
            title = title,
            rankingTypes = rankingTypes,
            categoryId = categoryId,
            isLoading = isLoading,
            hasMore = hasMore,
            onComicClick = onComicClick,
            onComicLongClick = onComicLongClick,
            onCategoryChange = onCategoryChange,
            onLoadMore = onLoadMore,
            onRefresh = onRefresh,
            onRetry = onRetry
        )
    }
}
