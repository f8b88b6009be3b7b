/*
 * Adds the next page of comics to the view model's list and sets loading to true until the call
 * finishes. A request with a category but no keyword first tries a static source, whose response
 * is a zip holding data.json. If that gives a non-empty list, it is used; otherwise the paged API
 * is asked with the current sort. Both paths advance page only on success, and every exception is
 * swallowed.
 */
package app.comic.ui

import ads.ZipDecryptor
import com.elrovan.data.api.StaticCategoryComics
import com.elrovan.ui.screens.comic.ComicViewModel
import com.google.gson.reflect.TypeToken

suspend fun ComicViewModel.loadMoreCategoryJob(categoryId: Long?, keyword: String?) {
    loading.value = true
    try {
        if (categoryId != null && keyword == null) {
            // Any failure of the static source falls through to the paged API below
            try {
                val body = staticApiService.getCategoryComics(categoryId, page)
                val json = ZipDecryptor.decryptEntry(body.bytes(), "data.json")
                if (json != null) {
                    val map = gson.fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)
                    val staticResp = gson.fromJson(
                        gson.toJson(map["data"]),
                        StaticCategoryComics::class.java
                    )
                    if (staticResp != null && staticResp.list.isNotEmpty()) {
                        val current = listComics.value
                        val newList = staticResp.list.map { it.toComic() }
                        listComics.value = current + newList
                        // More pages remain while the returned page is below total_pages: page 3
                        // of 5 gives true, page 5 of 5 gives false.
                        hasMoreState.value = staticResp.page < staticResp.total_pages
                        page++
                        return
                    }
                }
            } catch (_: Exception) {
            }
        }
        val response = apiService.getComics(
            page = page,
            size = 20,
            categoryId = categoryId,
            keyword = keyword,
            sort = sortState.value
        )
        if (response.code == 0 && response.data != null) {
            val current = listComics.value
            val newList = response.data.list
            listComics.value = current + newList
            // The paged API gives no total, so a full page of 20 is taken to mean more may follow,
            // and 19 items ends paging.
            hasMoreState.value = response.data.list.size >= 20
            page++
        }
    } catch (_: Exception) {
    } finally {
        loading.value = false
    }
}
