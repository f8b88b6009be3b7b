/*
 * Holds the state of a comic bookshelf, the following tab built on it, and a category listing, all
 * as StateFlows, and hands the loading work to top-level helpers that receive this view model.
 * Bookshelf loads go through loadBookshelf, which drops a call while a load is running, resets the
 * page on refresh and stops paging once hasMoreState is false. The following-tab flows are the
 * same flow objects as the bookshelf ones, so selection, errors and busy state are shared by both
 * tabs. Server lists are reshaped by normalizeComics, using the saved bookshelf order, and by
 * resolve, using locally stored reading progress.
 */
package com.elrovan.ui.screens.comic

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.comic.ui.BookshelfMutationSuspend
import app.comic.ui.ComicFavoriteChanged
import app.comic.ui.ComicFavoriteToggle
import app.comic.ui.FavoriteClearSuspend
import app.comic.ui.LoginGuardCoroutine
import app.comic.ui.loadCategoryComicsJob
import app.comic.ui.loadComicCategories
import app.comic.ui.loadComicsJob
import app.comic.ui.loadMoreCategoryJob
import app.download.AppPreferences
import app.download.BookshelfStore
import app.download.ComicRecordStore
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicCategory
import com.elrovan.data.model.ComicReadProgress
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Bookshelf (favourite comics, local order, live favourite changes), comic subscriptions for the
 * following tab (the same favourites, read as updates to follow), and the category listing.
 */
@HiltViewModel
class ComicViewModel @Inject constructor(
    application: Application,
    val apiService: ApiService,
    val staticApiService: StaticApiService,
) : AndroidViewModel(application) {
    /**
     * Supplies the default gender for loadCategories.
     */
    val preferences = AppPreferences(application)
    val gson = Gson()

    // bookshelf
    val _comics = MutableStateFlow<List<Comic>>(emptyList())
    /**
     * Read-only view of the bookshelf list; subscriptions exposes this same flow.
     */
    val comics: StateFlow<List<Comic>> = _comics
    val isRefreshing = MutableStateFlow(false)
    val isLoadingMore = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)
    val needLogin = MutableStateFlow(false)
    val isBookshelfLoaded = MutableStateFlow(false)
    /**
     * loadBookshelf checks this only for loadMore, so a refresh always proceeds even after the
     * last page.
     */
    val hasMoreState = MutableStateFlow(true)
    val hasMore: StateFlow<Boolean> = hasMoreState
    val canLoadMore = MutableStateFlow(true)
    val selectMode = MutableStateFlow(false)
    /**
     * Shared with the following tab through selectedSubscriptionIds; emptied when select mode or
     * editing ends.
     */
    val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    val _favoriteLoading = MutableStateFlow(false)
    val _favoriteError = MutableStateFlow<String?>(null)
    val expanded = MutableStateFlow(false)
    var currentPage = 1
    var currentTab = ""
    var loadCount = 0
    var selectedComic: Comic? = null
    /**
     * The running bookshelf load; while it is active, further refresh and loadMore calls return
     * without effect.
     */
    private var bookshelfJob: Job? = null
    /**
     * Time the last bookshelf load was launched, read by the 30 s resume check.
     */
    private var lastLoadAt = 0L

    // category listing
    val listComics = MutableStateFlow<List<Comic>>(emptyList())
    val loading = MutableStateFlow(false)
    val categoriesFlow = MutableStateFlow<List<ComicCategory>>(emptyList())
    val sortState = MutableStateFlow<String?>(null)
    val categoryState = MutableStateFlow<Long?>(null)
    var page = 1
    var total = 0

    // following tab
    val isEditing = MutableStateFlow(false)
    /**
     * These getters hand out the bookshelf flows themselves, so the following tab shows exactly
     * the bookshelf's data and state.
     */
    val subscriptions: StateFlow<List<Comic>> = _comics
    val isLoadingSubscriptions: StateFlow<Boolean> = isRefreshing
    val subscriptionsError: StateFlow<String?> = error
    val requiresLogin: StateFlow<Boolean> = needLogin
    val hasLoadedSubscriptions: StateFlow<Boolean> = isBookshelfLoaded
    val selectedSubscriptionIds: StateFlow<Set<Long>> = selectedIds

    init {
        // Launched in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { BookshelfMutationSuspend(this@ComicViewModel)() }
    }

    /** Local reading progress wins when it was saved and is further than the server's. */
    fun Comic.resolve(): Comic {
        // A stored time of zero or less means no local progress exists, so the server's lastRead
        // is kept.
        if (ComicRecordStore.getComicTime(id) <= 0L) return this
        // Both values are cast through Number, so stored integers and floating values both convert
        // to Int.
        val (chapter, page) = ComicRecordStore.getComicProgress(id).let { (it.first as Number).toInt() to (it.second as Number).toInt() }
        val server = lastRead
        // Chapter decides first, page breaks ties: local chapter 3 page 5 against server 3/2 is
        // ahead, against server 4/1 it is not; a null server value always loses.
        val ahead = server == null || chapter > server.chapterNum || (chapter == server.chapterNum && page > server.pageNum)
        return if (ahead) copy(lastRead = ComicReadProgress(chapter, page)) else this
    }

    /** Distinct comics, those in the saved bookshelf order first, in that order. */
    fun List<Comic>.normalizeComics(): List<Comic> {
        // Maps each saved id to its position, e.g. saved [7, 3] gives {7→0, 3→1}.
        val order = BookshelfStore.loadBookshelfOrder().map { (it as Number).toLong() }.withIndex().associate { it.value to it.index }
        // Ids missing from the saved order get order.size plus their index, so they follow the
        // saved ones in their incoming order: [5, 3, 7] with {7→0, 3→1} sorts as 7, 3, 5.
        return distinctBy { it.id }.withIndex().sortedBy { order[it.value.id] ?: (order.size + it.index) }.map { it.value }
    }

    fun toItem(comic: Comic) = comic.resolve()
    fun toUiItems(items: List<Comic>) = items.normalizeComics()
    fun applyBookshelfMutation(event: ComicFavoriteChanged) = ComicFavoriteToggle(event)

    private fun loadBookshelf(refresh: Boolean) {
        if (bookshelfJob?.isActive == true) return
        // A refresh restarts from page 1; a loadMore after the last page launches nothing.
        if (refresh) currentPage = 1 else if (!hasMoreState.value) return
        loadCount++
        lastLoadAt = System.currentTimeMillis()
        // Storing the job is what lets the active-job check above drop overlapping calls.
        bookshelfJob = viewModelScope.launch { LoginGuardCoroutine(refresh, !refresh, "bookshelf") }
    }

    fun refresh() = loadBookshelf(true)
    fun loadMore() = loadBookshelf(false)
    /**
     * The error is cleared even if the refresh is then dropped because a load is still running.
     */
    fun onRetryClick() { error.value = null; refresh() }
    fun retry() = onRetryClick()
    fun clearError() { error.value = null }
    fun setExpanded(value: Boolean) { expanded.value = value }

    /** Reloads on first show, and again when the screen returns after at least 30 s away. */
    fun autoReloadWhenResumedAfterLifecycleGap() {
        // Reloads when nothing has loaded yet, or when more than 30 000 ms have passed since the
        // last launch (e.g. 31 s), still subject to the running-job check.
        if (!isBookshelfLoaded.value || System.currentTimeMillis() - lastLoadAt > 30_000L) refresh()
    }

    fun toggleSelectMode() {
        selectMode.value = !selectMode.value
        // Leaving select mode also drops the selection.
        if (!selectMode.value) selectedIds.value = emptySet()
    }

    fun toggleSelection(id: Long) {
        val current = selectedIds.value
        selectedIds.value = if (id in current) current - id else current + id
    }

    fun deleteSelectedFromBookshelf() {
        val ids = selectedIds.value
        if (ids.isEmpty()) return
        // Sets the shared busy flag, also seen as isLoadingSubscriptions, before the clear starts.
        isRefreshing.value = true
        viewModelScope.launch {
            FavoriteClearSuspend(ids, this@ComicViewModel)()
            // Select mode and editing end only after the clear call has returned.
            selectMode.value = false
            isEditing.value = false
        }
    }

    fun moveSelectedToTop() {
        val ids = selectedIds.value
        if (ids.isEmpty()) return
        val current = _comics.value
        // Selected comics come first and keep their relative order: [1, 2, 3, 4] with {3, 1} gives
        // [1, 3, 2, 4].
        val reordered = current.filter { it.id in ids } + current.filterNot { it.id in ids }
        // Saving the new order lets normalizeComics keep these comics on top after later loads.
        BookshelfStore.saveBookshelfOrder(ArrayList(reordered.map { it.id }))
        _comics.value = reordered
        selectedIds.value = emptySet()
        selectMode.value = false
    }

    // following tab: the comic subscriptions are the favourites list
    fun setEditing(editing: Boolean) {
        isEditing.value = editing
        // Leaving edit mode empties the shared selection.
        if (!editing) selectedIds.value = emptySet()
    }
    /**
     * Loads only if the bookshelf has not loaded yet; a loaded list is reused.
     */
    fun loadSubscriptions() { if (!isBookshelfLoaded.value) refresh() }
    fun refreshSubscriptions() = refresh()
    fun loadMoreSubscriptions() = loadMore()
    fun toggleSubscriptionSelection(id: Long) = toggleSelection(id)
    fun selectAllSubscriptions() {
        val all = _comics.value.map { it.id }.toSet()
        // Toggles between all and none: with 2 of 3 selected it selects all 3; with all 3 selected
        // it clears them.
        selectedIds.value = if (selectedIds.value == all) emptySet() else all
    }
    fun deleteSelectedSubscriptions() = deleteSelectedFromBookshelf()

    // category listing
    fun loadComics() = loadComicsJob(this, false)
    fun reloadComics(force: Boolean) = loadComicsJob(this, force)
    fun loadCategories(gender: Int = preferences.getUserGender()) = viewModelScope.launch { loadComicCategories(this@ComicViewModel, gender) }
    fun loadDiscoverByCategory(categoryId: Long?, keyword: String?) = viewModelScope.launch { loadCategoryComicsJob(this@ComicViewModel, categoryId, keyword) }
    fun loadMoreCategory(categoryId: Long?, keyword: String?) = viewModelScope.launch { loadMoreCategoryJob(categoryId, keyword) }

    /**
     * The sort is only stored in sortState here; the listing call gets the category and a null
     * keyword.
     */
    fun load(sort: String?, categoryId: Long?) {
        sortState.value = sort
        categoryState.value = categoryId
        loadDiscoverByCategory(categoryId, null)
    }

    fun clearCategory(reload: Boolean) {
        categoryState.value = null
        // Reloading keeps the current sort and drops only the category.
        if (reload) load(sortState.value, null)
    }
}
