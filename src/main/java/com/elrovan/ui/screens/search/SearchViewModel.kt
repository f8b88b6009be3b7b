/*
 * Runs drama and comic search, keeping the screen's state in one MutableStateFlow of SearchUiState
 * and the ranking filters in a separate flow. A new search goes through startNewSearch, which
 * clears results and increments requestId. The fetch methods then claim the request with
 * beginSearch and write results or errors only while isCurrentRequest(keyword, type, page, id)
 * holds for the current state. loadMore continues the current search page by page, and the stored
 * isManualSearch flag decides whether fetchComics or fetchPage serves it. Recent keywords live in
 * an in-memory list that each edit saves to AppPreferences and republishes into the state.
 */
package com.elrovan.ui.screens.search

import ads.ComicRepository
import ads.DramaRepository
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.download.AppPreferences
import app.search.compose.FilterOption
import app.search.compose.RankingState
import app.search.compose.SearchParams
import app.search.compose.SearchUiState
import app.search.compose.DebouncedSearchJob
import app.search.compose.SearchRefreshCoroutine
import app.search.compose.SearchSubmitCoroutine
import app.search.compose.SearchSuggestionsJob
import app.search.compose.mergeItems
import app.search.compose.toReadableError
import com.elrovan.data.api.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Drama pages come from dramaRepository.searchDramas and comic pages from apiService.getComics.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    application: android.app.Application,
    val dramaRepository: DramaRepository,
    val apiService: ApiService,
    val staticRepository: ComicRepository
) : AndroidViewModel(application) {

    /**
     * searchHistoryStore below is the same AppPreferences instance under a second name, and its
     * prefs hold the saved history.
     */
    val preferences = AppPreferences(application)
    private val searchHistoryStore = preferences

    // ═══ 基础状态 ═══
    private val _state = MutableStateFlow(
        SearchUiState(
            false, false, false,
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            null, null, "", 0, false, null, 0L
        )
    )
    val uiState = _state.asStateFlow()
    /**
     * Exposes the mutable flow itself, unlike the read-only uiState, so holders of the view model
     * can write state.
     */
    val stateFlow get() = _state
    val showBackToTop = MutableStateFlow(false)

    /**
     * Job for the current full search or page load: search cancels and replaces it, loadMore
     * replaces it, and clearSearch cancels it.
     */
    var loadJob: Job? = null
    private var suggestJob: Job? = null

    // 历史记录本地缓存
    private val _recentKeywords = mutableListOf<String>()

    // 漫画搜索参数
    private val _comicFilter = MutableStateFlow(FilterOption())

    // 短剧筛选
    private val _filterState = MutableStateFlow(RankingState(FilterOption(), FilterOption(), FilterOption()))
    val filterUiState = _filterState.asStateFlow()

    init {
        // 初始化历史词（从 SharedPreferences 加载）
        val saved = searchHistoryStore.prefs.getString("search_history", null)
        val initialHistory = saved?.split("\u001f")?.map { it.trim() }?.filter { it.isNotEmpty() }?.distinct()?.take(10) ?: emptyList()
        _recentKeywords.addAll(initialHistory)
        
        // 立即通知到UI
        _state.update { it.copy(recentKeywords = _recentKeywords.toList()) }
    }

    /**
     * Requests the next page of the current search, but only when the stored search type equals
     * isManual.
     */
    fun loadMore(isManual: Boolean) {
        var request: SearchParams? = null
        while (true) {
            val cur = _state.value
            // Gives up without fetching when there is no keyword, the type differs, any load is
            // running, or the last page was reached.
            if (cur.keyword.isBlank() || cur.isManualSearch != isManual || cur.isLoading || cur.isLoadingMore || !cur.hasMore) {
                break
            }
            // Only the caller whose compare-and-set wins sets isLoadingMore, so concurrent calls
            // start at most one request. For example, after page 2 this asks for page 3 with the
            // unchanged requestId.
            if (_state.compareAndSet(cur, cur.copy(isLoadingMore = true, error = null, loadMoreError = null))) {
                request = SearchParams(cur.page + 1, cur.keyword, isManual, cur.requestId)
                break
            }
        }
        val params = request ?: return
        loadJob = viewModelScope.launch {
            if (params.isManual) {
                fetchComics(params.keyword, params.page, false, params.requestId)
            } else {
                fetchPage(params.keyword, params.page, false, params.requestId)
            }
        }
    }

    /**
     * Loads one page of drama results, first claiming the request through beginSearch and adding
     * the keyword to history on a manual first page.
     */
    suspend fun fetchPage(keyword: String, page: Int, isManual: Boolean, requestId: Long) {
        if (!beginSearch(page, keyword, false, requestId)) return
        if (isManual && page <= 1) {
            addToHistory(keyword)
        }
        // hasMore also comes from the counts: with pageSize 20 and total 50, page 2 gives 40 < 50,
        // so true, and page 3 gives 60 < 50, so false unless the server says otherwise.
        // Cancellation is rethrown rather than recorded as an error.
        dramaRepository.searchDramas(page, keyword).fold(
            onSuccess = { result ->
                _state.update { cur ->
                    if (!cur.isCurrentRequest(keyword, false, page, requestId)) return@update cur
                    cur.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        dramas = cur.dramas.mergeItems(result.list, page) { it.id },
                        hasMore = result.hasMore || (result.pageSize > 0 && result.pageSize * page < result.total),
                        error = null,
                        loadMoreError = null,
                        page = page
                    )
                }
            },
            onFailure = { e ->
                if (e is CancellationException) throw e
                setError(keyword, false, page, requestId, e)
            }
        )
    }

    /**
     * Comic counterpart of fetchPage that calls apiService directly with a fixed page size of 20.
     * A reply counts as success only when code is 0 and data is present.
     */
    suspend fun fetchComics(keyword: String, page: Int, isManual: Boolean, requestId: Long) {
        if (!beginSearch(page, keyword, true, requestId)) return
        if (isManual && page <= 1) {
            addToHistory(keyword)
        }
        try {
            apiService.getComics(page, 20, keyword = keyword).let { resp ->
                if (resp.code == 0 && resp.data != null) {
                    _state.update { cur ->
                        if (!cur.isCurrentRequest(keyword, true, page, requestId)) return@update cur
                        cur.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            comics = cur.comics.mergeItems(resp.data.list, page) { it.id },
                            hasMore = resp.data.hasMore || (resp.data.pageSize > 0 && resp.data.pageSize * page < resp.data.total),
                            error = null,
                            loadMoreError = null,
                            page = page
                        )
                    }
                } else {
                    // A non-success reply becomes an error carrying the server's message.
                    setError(keyword, true, page, requestId, Exception(resp.message))
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled job does not show up as a search error.
            throw e
        } catch (e: Exception) {
            setError(keyword, true, page, requestId, e)
        }
    }

    /** Starts a new search of [keyword]; comics when [isComic], dramas otherwise. */
    fun search(keyword: String, isComic: Boolean) {
        val kw = keyword.trim()
        // Blank input clears results instead of searching.
        if (kw.isEmpty()) return clearSearch()
        loadJob?.cancel()
        // The comic flag is stored as isManualSearch, so later loadMore(isComic) calls continue
        // this search. This call shows loading, marks refreshing and clears suggestions.
        val id = startNewSearch(kw, isComic, true, true, true)
        loadJob = viewModelScope.launch {
            // The returned id goes into the launched coroutine so that its results can be matched
            // against the current request.
            if (isComic) SearchRefreshCoroutine(this@SearchViewModel, kw, id) else SearchSubmitCoroutine(this@SearchViewModel, kw, id)
        }
    }

    var searchJob: Job? = null

    /** As-you-type: suggestions for the typed text (SearchSuggestionsJob), then its search once typing pauses (DebouncedSearchJob); blank text clears the search. */
    fun searchAsYouType(text: String, isComic: Boolean) {
        // Each keystroke cancels the previous suggestion and debounced jobs, so only the latest
        // text is acted on.
        suggestJob?.cancel()
        if (text.isNotBlank()) suggestJob = viewModelScope.launch { SearchSuggestionsJob(this@SearchViewModel, text)(this) }
        searchJob?.cancel()
        val kw = text.trim()
        if (kw.isEmpty()) return resetState()
        // Results are cleared without a loading indicator and suggestions are kept. The new id
        // makes any still-running loadJob fail its isCurrentRequest checks.
        val id = startNewSearch(kw, isComic, false, false, false)
        searchJob = viewModelScope.launch { DebouncedSearchJob(isComic, this@SearchViewModel, kw, id)(this) }
    }

    fun setShowBackToTop(show: Boolean) { showBackToTop.value = show }

    /**
     * Continues paging only if the current search was started for the same isComic value.
     */
    fun onToggle(isComic: Boolean) = loadMore(isComic)

    fun resetState() = clearSearch()

    /**
     * Removes the first matching entry, then saves a copy and publishes a snapshot so that the UI
     * never holds the mutable list.
     */
    fun removeFromHistory(keyword: String) {
        _recentKeywords.remove(keyword)
        searchHistoryStore.saveSearchHistory(ArrayList(_recentKeywords))
        _state.update { it.copy(recentKeywords = _recentKeywords.toList()) }
    }

    fun clearHistory() {
        _recentKeywords.clear()
        searchHistoryStore.saveSearchHistory(ArrayList<String>())
        _state.update { it.copy(recentKeywords = emptyList()) }
    }

    /**
     * Unknown tab names leave the filters unchanged; "new" updates the newest field.
     */
    fun updateFilter(tab: String, update: (FilterOption) -> FilterOption) {
        _filterState.update { cur ->
            when (tab) {
                "popularity" -> cur.copy(popularity = update(cur.popularity))
                "collection" -> cur.copy(collection = update(cur.collection))
                "new" -> cur.copy(newest = update(cur.newest))
                else -> cur
            }
        }
    }

    fun cancelPendingSuggestions() {
        suggestJob?.cancel()
        _state.update { cur ->
            cur.copy(suggestions = emptyList())
        }
    }

    // ── 取消加载并清空搜索结果（保留历史记录） ──
    fun clearSearch() {
        // Only loadJob is cancelled here, and requestId stays as it is while keyword becomes
        // empty.
        loadJob?.cancel()
        _state.update { cur ->
            cur.copy(
                isLoading = false,
                isLoadingMore = false,
                isRefreshing = false,
                dramas = emptyList(),
                comics = emptyList(),
                suggestions = emptyList(),
                error = null,
                loadMoreError = null,
                keyword = "",
                page = 0,
                hasMore = false,
                isManualSearch = null
            )
        }
    }

    // 首页失败显示整体错误，分页失败只显示加载更多错误
    fun setError(keyword: String, isComic: Boolean, page: Int, requestId: Long, e: Throwable) {
        // Writes nothing when the request is no longer current.
        val readableError = e.toReadableError()
        _state.update { cur ->
            if (!cur.isCurrentRequest(keyword, isComic, page, requestId)) return@update cur
            // A first-page failure replaces the page with an error and sets hasMore to false. A
            // later-page failure keeps the loaded items and hasMore, so loadMore can retry the
            // same page.
            if (page <= 1) {
                cur.copy(isLoading = false, isLoadingMore = false, error = readableError, loadMoreError = null, hasMore = false)
            } else {
                cur.copy(isLoading = false, isLoadingMore = false, error = null, loadMoreError = readableError)
            }
        }
    }

    // 最新的词放在最前面，最多保留 10 条
    fun addToHistory(keyword: String) {
        // A repeated keyword moves to the front instead of appearing twice.
        if (_recentKeywords.contains(keyword)) {
            _recentKeywords.remove(keyword)
        }
        _recentKeywords.add(0, keyword)
        // For example, an 11th distinct keyword goes in at index 0 and the oldest entry at the end
        // is dropped.
        if (_recentKeywords.size > 10) {
            _recentKeywords.removeLast()
        }
        searchHistoryStore.saveSearchHistory(ArrayList(_recentKeywords))
        _state.update { it.copy(recentKeywords = _recentKeywords.toList()) }
    }

    // 重置结果并生成新的请求 ID
    fun startNewSearch(keyword: String, isManual: Boolean, showLoading: Boolean, refreshing: Boolean, clearSuggestions: Boolean): Long {
        // updateAndGet applies the reset and the increment atomically and returns the new id, e.g.
        // 4 becomes 5. Requests still holding 4 no longer match.
        return _state.updateAndGet { cur ->
            cur.copy(
                isLoading = showLoading,
                isLoadingMore = false,
                isRefreshing = refreshing,
                dramas = emptyList(),
                comics = emptyList(),
                suggestions = if (clearSuggestions) emptyList() else cur.suggestions,
                error = null,
                loadMoreError = null,
                keyword = keyword,
                page = 0,
                hasMore = false,
                isManualSearch = isManual,
                requestId = cur.requestId + 1
            )
        }.requestId
    }

    // 请求已过期时返回 false；首页请求时进入加载状态
    fun beginSearch(page: Int, keyword: String, isComic: Boolean, requestId: Long): Boolean {
        // Compare-and-set loop: it retries if another update slipped in between reading and
        // writing the state.
        while (true) {
            val cur = _state.value
            if (!cur.isCurrentRequest(keyword, isComic, page, requestId)) return false
            // A first page shows loading and refreshing and clears suggestions and both errors.
            val next = if (page <= 1) {
                cur.copy(
                    isLoading = true,
                    isLoadingMore = false,
                    isRefreshing = true,
                    suggestions = emptyList(),
                    error = null,
                    loadMoreError = null
                )
            } else {
                // Later pages leave the state untouched, because loadMore has already set
                // isLoadingMore.
                cur
            }
            if (_state.compareAndSet(cur, next)) return true
        }
    }
}
