/*
 * Loads one page of favorite comics from the API, marks each item as a favorite in preferences,
 * merges the page into the view model's list and advances paging. On failure it records the
 * response message as the error.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicViewModel

/**
 * 加载收藏列表
 */
suspend fun FavoritesLoader(viewModel: ComicViewModel, isRefresh: Boolean, isLoadMore: Boolean, targetTab: String) {
    val limit = 20
    val response = viewModel.apiService.getComicFavorites(viewModel.currentPage, limit)

    if (response.code == 0 && response.data != null) {
        val newItems = response.data.list.map { viewModel.toItem(it) }.also { list ->
            list.forEach { item ->
                viewModel.preferences.setComicFavorite(item.id, true)
            }
        }

        // A refresh that is not a load-more keeps current items missing from the new page first
        // and puts the new page after them; for example, current [A, B] and page [B, C] give [A,
        // B, C].
        val finalItems = if (isRefresh) {
            if (!isLoadMore) {
                val currentItems = viewModel._comics.value
                if (currentItems.isNotEmpty()) {
                    val newIds = newItems.map { it.id }.toSet()
                    val existingItems = currentItems.filter { it.id !in newIds }
                    existingItems + newItems
                } else {
                    newItems
                }
            } else {
                newItems
            }
        } else {
            // Otherwise, only unseen ids are added, after the current list.
            val currentItems = viewModel._comics.value
            if (currentItems.isNotEmpty()) {
                val existingIds = currentItems.map { it.id }.toHashSet()
                val itemsToAdd = newItems.filter { it.id !in existingIds }
                currentItems + itemsToAdd
            } else {
                newItems
            }
        }

        viewModel._comics.value = viewModel.toUiItems(finalItems)
        val pageSize = response.data.pageSize.takeIf { it > 0 } ?: limit
        // More pages are assumed when the server says so or when a full page came back; a page
        // size of zero or less falls back to 20, so 20 items then give true.
        val hasMore = response.data.hasMore || newItems.size >= pageSize
        viewModel.hasMoreState.value = hasMore
        viewModel.currentPage++
        viewModel.currentTab = targetTab
    } else {
        if (isRefresh) {
            viewModel.hasMoreState.value = false
        }
        viewModel.error.value = response.message
    }
}
