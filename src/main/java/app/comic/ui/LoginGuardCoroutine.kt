/*
 * Loads bookshelf favorites for ComicViewModel behind a login check. A logged-out user gets an
 * emptied list, an error message and a login prompt. Otherwise FavoritesLoader runs under
 * RetryHelper.retry, and a remaining exception becomes the error text. The finally block clears
 * both spinners and marks the bookshelf loaded, even after the early return.
 */
package app.comic.ui

import app.model.FeatureFlags
import app.retry.RetryHelper
import com.elrovan.ui.screens.comic.ComicViewModel

internal suspend fun ComicViewModel.LoginGuardCoroutine(
    refresh: Boolean, autoLoad: Boolean, keyword: String?
) {
    try {
        if (!preferences.isLoggedIn()) {
            selectedComic = null
            isRefreshing.value = false; isLoadingMore.value = false
            error.value = "请先登录或注册账号"; needLogin.value = true
            isBookshelfLoaded.value = true; hasMoreState.value = false; _comics.value = emptyList()
            return
        }
        // A refresh, or a load with loadCount of 0 or 1, shows the refresh spinner; later loads
        // show the load-more spinner instead.
        if (refresh || loadCount <= 1) isRefreshing.value = true
        else isLoadingMore.value = true
        error.value = null; needLogin.value = false
        try {
            // A null keyword is passed on as an empty string.
            RetryHelper.retry { FavoritesLoader(this, refresh, autoLoad, keyword ?: "") }
        } catch (e: Exception) {
            error.value = FeatureFlags.errorMessage(e); needLogin.value = false
        }
    } finally {
        isRefreshing.value = false; isLoadingMore.value = false; isBookshelfLoaded.value = true
    }
}
