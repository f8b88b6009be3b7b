package app.comic.ui

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

/** The comic half of the following tab: the bookshelf grid with edit mode, select-all and delete. */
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
) = BookshelfContent(
    comics = comics,
    isLoading = isLoading || (isRefreshing && comics.isEmpty()),
    error = error,
    needLogin = requiresLogin,
    selectMode = isEditing,
    selectedIds = selectedIds,
    canLoadMore = true,
    hasMore = hasMore,
    showRecentTag = showRecentTag,
    onComicClick = onComicClick,
    onDeleteFromBookshelf = onDeleteSelected,
    onMoveToTop = onSelectAll,
    onDiscoverClick = onBrowseClick,
    onLoginClick = onLoginClick,
    onRetry = onRefresh,
    onRefresh = onLoadMore,
    moveLabel = "全选",
)
