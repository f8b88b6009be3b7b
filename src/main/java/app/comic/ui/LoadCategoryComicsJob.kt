/*
 * Loads page one of a comic list into the view model, trying a static category list first and the
 * remote comics API second. The static path runs only for a category with no keyword, and any
 * failure or empty result there falls through to the remote call. Both paths set the list, hasMore
 * and page 2 for the next load.
 */
package app.comic.ui

import ads.ZipDecryptor
import app.model.FeatureFlags
import com.elrovan.data.api.StaticCategoryComics
import com.elrovan.ui.screens.comic.ComicViewModel
import com.google.gson.reflect.TypeToken

/**
 * Coroutine job for [ComicViewModel.loadDiscoverByCategory].
 */
internal suspend fun loadCategoryComicsJob(viewModel: ComicViewModel, categoryId: Long?, keyword: String?) {
    // loading is cleared in finally, so it ends false even after the early return or an exception.
    viewModel.loading.value = true
    viewModel.error.value = null

    try {
        // 分类浏览时先拉静态列表
        if (categoryId != null && keyword == null) {
            try {
                val resp = viewModel.staticApiService.getCategoryComics(categoryId, 1)
                val decrypted = ZipDecryptor.decryptEntry(resp.bytes(), "data.json")
                if (decrypted != null) {
                    // The decrypted JSON is read as a generic map, and its data entry is
                    // re-serialized so Gson can bind it to StaticCategoryComics.
                    val mapType = object : TypeToken<Map<String, Any?>>() {}.type
                    @Suppress("UNCHECKED_CAST")
                    val outer = viewModel.gson.fromJson<Map<String, Any?>>(decrypted, mapType)
                    val dataObj = outer["data"]
                    val staticData = viewModel.gson.fromJson(viewModel.gson.toJson(dataObj), StaticCategoryComics::class.java)
                    if (staticData != null && staticData.list.isNotEmpty()) {
                        viewModel.listComics.value = staticData.list.map { it.toComic() }
                        // For page 1 of 3 total pages, hasMore is true.
                        val hasMore = staticData.page < staticData.total_pages
                        viewModel.hasMoreState.value = hasMore
                        viewModel.page = 2
                        return
                    }
                }
            } catch (_: Exception) {
                // 静态列表失败，走远程 API 兜底
            }
        }

        // 分类/搜索走远程 API
        val response = viewModel.apiService.getComics(
            page = 1,
            size = 20,
            categoryId = categoryId,
            keyword = keyword,
            sort = viewModel.sortState.value
        )

        // A non-zero code leaves the list and error unchanged.
        if (response.code == 0 && response.data != null) {
            viewModel.listComics.value = response.data.list
            // A full page of 20 means more may follow, while 13 items gives false.
            val hasMore = response.data.list.size >= 20
            viewModel.hasMoreState.value = hasMore
            viewModel.page = 2
            if (response.data.total > 0) {
                viewModel.total = response.data.total
            }
        }
    } catch (e: Exception) {
        viewModel.error.value = FeatureFlags.toErrorMessage(e)
    } finally {
        viewModel.loading.value = false
    }
}
