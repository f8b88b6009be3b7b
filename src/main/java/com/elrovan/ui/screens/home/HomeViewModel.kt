/*
 * Builds the home screen state. loadHomeData fills one HomeUiState for the current gender channel,
 * and the drama and comic "guess you like" lists page in on demand. The gender and contentKey come
 * from the comic_drama_prefs file, which DiscoverViewModel also reads. loadJob tracks the main
 * load so a forced refresh cancels it. Each paged load sets its loading flag before launching, so
 * a repeated call returns early. cacheHomeData prefetches covers, and refreshUnread updates the
 * unread badge.
 */
package com.elrovan.ui.screens.home

import ads.ComicRepository
import ads.DramaRepository
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.MmkvCache
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.Banner
import com.elrovan.data.model.Drama
import com.elrovan.data.model.HomeColumn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.home.HomeUiState
import ui.home.LoadMoreDramasContinuation
import ui.home.RunFetchAllCoroutine
import ui.home.copy
import ui.home.emptyHomeState
import ui.home.loadHomeData
import ui.home.loadPage

@HiltViewModel
class HomeViewModel @Inject constructor(
    val application: Application,
    val dramaRepository: DramaRepository,
    val apiService: ApiService,
    val comicRepository: ComicRepository,
    @JvmField val cache: MmkvCache,
) : ViewModel() {
    val uiState = MutableStateFlow<HomeUiState>(emptyHomeState())
    val repository get() = dramaRepository
    private val prefs = application.getSharedPreferences("comic_drama_prefs", Context.MODE_PRIVATE)
    /** 用户选择的性别频道（0 全部，1 男频，2 女频），首页数据与“猜你喜欢”按它过滤。 */
    val currentGender get() = prefs.getInt("user_gender", 0)
    /**
     * categoryId is the gender channel value itself, read fresh on each access.
     */
    val categoryId get() = currentGender
    /**
     * Computed once at construction, so it keeps those values until something reassigns it.
     */
    @JvmField var contentKey = currentContentKey()
    @JvmField var loadJob: Job? = null
    @JvmField var refreshJob: Job? = null

    init { loadHome(false) }

    /**
     * Joins gender, app id and version with underscores. With gender 1 and neither string stored,
     * the key is "1_1_0".
     */
    fun currentContentKey() = "${currentGender}_${prefs.getString("static_app_id", "1")}_${prefs.getString("static_version", "0")}"

    fun loadHome(force: Boolean) {
        // Without force, a load that is still active is left alone. With force, it is cancelled
        // and replaced by a new one.
        if (!force && loadJob?.isActive == true) return
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadHomeData(this@HomeViewModel, currentGender) }
    }

    fun refresh() = loadHome(true)

    fun resetState() { uiState.value = emptyHomeState() }

    /** 短剧“猜你喜欢”：reset 时从第 1 页重新加载，否则加载下一页。 */
    fun loadDramas(reset: Boolean) {
        val s = uiState.value
        // A drama load in progress blocks every call. Once hasMore is false, only a reset gets
        // through.
        if (s.dramaGuessLoading || (!reset && !s.dramaGuessHasMore)) return
        // A reset moves back to page 1, and otherwise the page is kept. loadPage reads the state
        // after this update, so it sees the loading flag and the page.
        uiState.update { it.copy(dramaGuessLoading = true, dramaGuessPage = if (reset) 1 else it.dramaGuessPage) }
        viewModelScope.launch { loadPage(this@HomeViewModel, uiState.value) }
    }

    fun refreshDramas() = loadDramas(true)

    /** 漫画“猜你喜欢”的下一页。 */
    fun loadMore() {
        val s = uiState.value
        // Guards comic paging the same way, with its own loading and hasMore flags.
        if (s.comicGuessLoading || !s.comicGuessHasMore) return
        uiState.update { it.copy(comicGuessLoading = true) }
        viewModelScope.launch { LoadMoreDramasContinuation(this@HomeViewModel, uiState.value).invoke() }
    }

    fun refreshComics() {
        // Clearing comicGuessLoading here lets the loadMore call below pass its guard even while
        // an older load is running.
        uiState.update { it.copy(comicGuessYouLike = emptyList(), comicGuessPage = 1, comicGuessHasMore = true, comicGuessLoading = false) }
        loadMore()
    }

    /** 预取首页各区块里的加密封面，使首屏滚动时无需再解密。 */
    fun cacheHomeData(banners: List<Banner>, comicBanners: List<Banner>, columns: List<HomeColumn>, comicColumns: List<HomeColumn>,
                      recommends: List<Drama>, comicRecommends: List<Drama>) {
        // Collects banner images, column covers and recommended covers from both drama and comic
        // sections.
        val urls = (banners + comicBanners).map { it.image } + (columns + comicColumns).flatMap { c -> c.dramas.map { it.cover } } +
            (recommends + comicRecommends).map { it.cover }
        // distinct drops repeated urls, so a cover shown in two sections is fetched once.
        viewModelScope.launch { RunFetchAllCoroutine(urls.distinct()).invoke(this) }
    }

    suspend fun refreshUnread(showTip: Boolean) {
        // An exception, a non-zero code or a missing count each return early and leave the state
        // untouched.
        val count = runCatching { apiService.getUnreadCount() }.getOrNull()?.takeIf { it.code == 0 }?.data?.count ?: return
        // The tip shows only when it is asked for and count is positive. A count of 0 clears
        // hasUnread and the tip.
        uiState.update { it.copy(hasUnread = count > 0, unreadCount = count, showUnreadTip = showTip && count > 0) }
    }
}
