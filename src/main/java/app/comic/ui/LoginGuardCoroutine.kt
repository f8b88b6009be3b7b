package app.comic.ui

import app.model.FeatureFlags
import app.retry.RetryHelper
import com.elrovan.ui.screens.comic.ComicViewModel

internal suspend fun ComicViewModel.LoginGuardCoroutine(
    refresh: Boolean, autoLoad: Boolean, keyword: String?
) {
    // The finally also runs after the not-logged-in return, so every exit clears refreshing and
    // blocked and marks initialized.
    try {
        if (!accountHelper.isLoggedIn()) {
            selectedComic = null
            refreshingState.value = false; blockedState.value = false
            errorMessage.value = "请先登录或注册账号"; loadingState.value = true
            initializedState.value = true; hasMoreState.value = false; comicsState.value = emptyList()
            return
        }
        // Refresh or a loadCount up to 1 uses refreshing; other loads use blocked.
        if (refresh || loadCount <= 1) refreshingState.value = true
        else blockedState.value = true
        errorMessage.value = null; loadingState.value = false
        try {
            RetryHelper.retryWithDefaults { FavoritesLoader(refresh, autoLoad, keyword) }
        } catch (e: Exception) {
            errorMessage.value = FeatureFlags.errorMessage(e); loadingState.value = false
        }
    } finally {
        refreshingState.value = false; blockedState.value = false; initializedState.value = true
    }
}
