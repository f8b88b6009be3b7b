package app.comic.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.elrovan.data.model.Comic

/**
 * The comic half of the following tab: the bookshelf grid, and in edit mode the first commit's edit bar
 * (BookshelfSurfaceLambda: 全选 / 删除所选) once a comic is selected.
 */
@Composable
fun ComicSubscriptionsContent(
    comics: List<Comic>,
    isLoading: Boolean,
    error: String?,
    requiresLogin: Boolean,
    isEditing: Boolean,
    selectedIds: Set<Long>,
    isRefreshing: Boolean,
    hasMore: Boolean,
    showRecentTag: Boolean,
    onComicClick: (Comic) -> Unit,
    onSelectAll: () -> Unit,
    onDeleteSelected: () -> Unit,
    onBrowseClick: () -> Unit,
    onLoginClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) = Box(Modifier.fillMaxSize()) {
    // The grid's own bar (置顶 / 删除) belongs to the bookshelf tab: it gets no selection here.
    BookshelfContent(
        comics = comics,
        isLoading = isLoading || (isRefreshing && comics.isEmpty()),
        error = error,
        needLogin = requiresLogin,
        selectMode = isEditing,
        selectedIds = emptySet(),
        canLoadMore = true,
        hasMore = hasMore,
        showRecentTag = showRecentTag,
        onComicClick = onComicClick,
        onDeleteFromBookshelf = onDeleteSelected,
        onMoveToTop = {},
        onDiscoverClick = onBrowseClick,
        onLoginClick = onLoginClick,
        onRetry = onRefresh,
        onRefresh = onLoadMore,
    )
    AnimatedVisibility(
        visible = isEditing && selectedIds.isNotEmpty(),
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        with(BookshelfSurfaceLambda(onSelectAll, onDeleteSelected, selectedIds.mapTo(HashSet()) { it.toString() })) { Content() }
    }
}
