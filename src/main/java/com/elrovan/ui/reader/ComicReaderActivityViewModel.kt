/*
 * Holds the reader screen state for one comic in a MutableStateFlow of ComicReaderUiState, which
 * every load path changes through update and copy. start launches the first load once,
 * reloadChapters jumps to a chapter, prefetchNextChapter appends the next chapter's pages, and
 * tryLoadOfflineChapter shows downloaded pages when the network fetch fails. Page fetches check
 * the offline store through kvDelegate first, behind FeatureFlags checks, and only then call the
 * repository. loadedChapterNums records which chapters' pages are in the list, while
 * chapterLoadGeneration, lastLoadTime and prefetchRunning keep stale or overlapping prefetches
 * from writing into the state.
 */
package com.elrovan.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.ImageCache
import app.download.AppPreferences
import app.download.DownloadStatus
import app.download.DownloadedChapterMeta
import app.download.OfflineCacheKt as kvDelegate
import app.model.FeatureFlags
import app.reader.ChapterPageWindow
import app.reader.ComicReaderUiState
import app.reader.ReaderChapterContext
import app.reader.ComicFavoriteUpdater
import app.reader.LoadChapterPagesCoroutine
import app.reader.copy
import ads.ComicRepository
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ChapterPagesResponse
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicPage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the three constructor dependencies; the methods below fetch from the network only
 * through staticRepository.fetchComicDetail.
 */
@HiltViewModel

class ComicReaderActivityViewModel @Inject constructor(val apiService: ApiService, val staticRepository: ComicRepository, val preferenceManager: AppPreferences) : ViewModel() {

    @JvmField val pageState = MutableStateFlow(
        ComicReaderUiState(emptyList(), emptyList(), 1, "", "", 0, 1, false, false, 0, false, false, null)
    )

    /**
     * A read-only view of pageState, so uiState.value inside this class always reads the same
     * state that update writes.
     */
    val uiState: StateFlow<ComicReaderUiState> = pageState.asStateFlow()

    /** Starts the first load once per view model: offline copy, else network, with the chapter list. */
    fun start(id: Long, chapterNum: Int, pageNum: Int, chapterId: Long?, preload: Boolean) {
        // initialized is never reset in this class, so later calls (for example after the activity
        // is recreated) do nothing and the first load runs once per view model.
        if (initialized) return
        initialized = true
        comicId = id
        // The load coroutine receives this view model and the launch scope, and runs inside
        // viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { LoadChapterPagesCoroutine(this@ComicReaderActivityViewModel, chapterId, id, chapterNum, pageNum, preload)(this) }
    }

    suspend fun toggleFavorite(onChanged: (Boolean?) -> Unit) = ComicFavoriteUpdater(this, onChanged).update()

    /**
     * A null chapterId skips the id check. For example, a response for chapter 5 with id 42 and
     * some pages matches (5, null) and (5, 42) but not (5, 43). A response with no pages never
     * matches.
     */
    private fun isChapterUpToDate(detail: ChapterPagesResponse, chapterNum: Int, chapterId: Long?) =
        detail.chapter.chapterNum == chapterNum && (chapterId == null || detail.chapter.id == chapterId) && detail.pages.isNotEmpty()


    /**
     * Chapter numbers whose pages are in the page list. The trim methods cap this set at three,
     * and reloadChapters clears it.
     */
    val loadedChapterNums: MutableSet<Int> = mutableSetOf<Int>()

    /**
     * Wall-clock milliseconds of the last successful publish. Zero disables the 800 ms prefetch
     * throttle.
     */
    var lastLoadTime = 0L

    /**
     * Set by start. It is the key for every offline lookup and repository fetch.
     */
    var comicId = 0L

    var loadInFlight = false

    /**
     * Allows only one prefetch at a time. It is set before the launch and cleared in finally.
     */
    var prefetchRunning = false

    /**
     * Bumped by each reload. A prefetch captures it and throws its result away if it has changed,
     * so pages fetched before a jump are never appended to the new chapter.
     */
    private var chapterLoadGeneration = 0

    var initialized = false

    // Drops the lowest loaded chapters until at most three remain.
    fun trimOldestChapters(pages: ArrayList<ComicPage>): List<ComicPage> {
        val chapters = uiState.value.chapters
        var result: List<ComicPage> = pages
        var evicted = false
        // For example, with loaded {3,4,5,6}, chapter 3 is dropped and its pages are filtered out
        // by chapterId. If no id resolves, the number still leaves the set but its pages stay in
        // the result.
        while (loadedChapterNums.size > 3) {
            val evictNum = loadedChapterNums.min()
            // The id comes from the state's chapter list, then from resolveChapterId, which can
            // also consult the offline store.
            val chapterId = chapters.find { it.chapterNum == evictNum }?.id ?: resolveChapterId(evictNum)
            if (chapterId != null) {
                result = result.filter { it.chapterId != chapterId }
            }
            loadedChapterNums.remove(evictNum)
            evicted = true
        }
        if (evicted) {
            // The whole memory image cache is cleared, not only the evicted chapters' images. The
            // safe call skips this when no cache exists.
            ImageCache.memoryCache?.evictAll()
        }
        return result
    }

    // Drops the highest loaded chapters until at most three remain.
    fun trimNewestChapters(pages: ArrayList<ComicPage>): List<ComicPage> {
        val chapters = uiState.value.chapters
        var result: List<ComicPage> = pages
        var evicted = false
        while (loadedChapterNums.size > 3) {
            // Takes the highest number instead, so with loaded {3,4,5,6} chapter 6 is removed.
            val evictNum = loadedChapterNums.max()
            val chapterId = chapters.find { it.chapterNum == evictNum }?.id ?: resolveChapterId(evictNum)
            if (chapterId != null) {
                result = result.filter { it.chapterId != chapterId }
            }
            loadedChapterNums.remove(evictNum)
            evicted = true
        }
        if (evicted) {
            ImageCache.memoryCache?.evictAll()
        }
        return result
    }

    fun reloadChapters(chapterNum: Int, silent: Boolean = false, isScrollReadMode: Boolean = false) {
        // Resetting the set and bumping the generation make any prefetch still in flight discard
        // its result instead of appending to the new chapter.
        loadedChapterNums.clear()
        lastLoadTime = 0L
        chapterLoadGeneration++
        viewModelScope.launch {
            // A silent reload leaves the current screen up without showing the loading state.
            if (!silent) {
                pageState.update { it.copy(currentChapterNum = chapterNum, isLoading = true, error = null) }
            }
            val result = fetchChapterPagesByNum(chapterNum)
            val response = result.getOrNull()
            if (response == null) {
                // After a failed fetch, the offline copy is tried at page 1 with no surrounding
                // id. An error appears only if that also fails, and a successful fallback writes
                // the state itself.
                if (!tryLoadOfflineChapter(comicId, chapterNum, 1, 0L)) {
                    pageState.update {
                        it.copy(
                            isLoading = false,
                            error = buildErrorMessage(result.exceptionOrNull(), false)
                        )
                    }
                }
                return@launch
            }
            val state = uiState.value
            // Keeps the current comic title and chapter list. isScrollReadMode is passed as
            // preloadNeighbors, so scroll mode also loads the previous chapter.
            publishChapterPages(response, ReaderChapterContext(state.comicTitle, null, state.chapters), chapterNum, 1, isScrollReadMode)
            // Set only after publishing, so prefetchNextChapter waits 800 ms after a reload.
            lastLoadTime = System.currentTimeMillis()
        }
    }

    suspend fun refreshChapterPages(
        result: Result<ChapterPagesResponse>,
        chapterNum: Int,
        chapterId: Long?
    ): Result<ChapterPagesResponse> {
        val detail = result.getOrNull()
        // A failed or already matching result is returned unchanged. Otherwise one refetch is
        // made, and its result is returned without being checked again.
        if (detail == null || isChapterUpToDate(detail, chapterNum, chapterId)) return result
        return staticRepository.fetchComicDetail(comicId, chapterNum, chapterId)
    }

    suspend fun fetchChapterPagesByNum(chapterNum: Int): Result<ChapterPagesResponse> {
        // Only a positive id from the known chapter list is passed on; otherwise the repository
        // fetches by number alone.
        val chapterId = uiState.value.chapters.find { it.chapterNum == chapterNum }?.id?.takeIf { it > 0L }
        return fetchChapterPages(chapterNum, chapterId)
    }

    suspend fun fetchChapterPages(chapterNum: Int, chapterId: Long?): Result<ChapterPagesResponse> {
        // A completed download takes priority, so the network is used only when no offline copy
        // exists.
        val offlineResponse = loadOfflineChapterPages(chapterNum)
        return if (offlineResponse != null) {
            Result.success(offlineResponse)
        } else {
            staticRepository.fetchComicDetail(comicId, chapterNum, chapterId)
        }
    }

    fun resolveChapterId(chapterNum: Int): Long? {
        val cached = uiState.value.chapters.find { it.chapterNum == chapterNum }
        if (cached != null) return cached.id
        // With the flag off, a chapter missing from the state list resolves to null.
        if (!FeatureFlags.isEnabled("reader_resolve_offline_chapter")) return null
        return kvDelegate.getChapterByNumber(chapterNum, comicId)?.chapterId
    }

    fun loadOfflineChapters(): List<ComicChapter> {
        if (!FeatureFlags.isEnabled("reader_offline_chapters")) return emptyList()
        // Only fully downloaded chapters are kept, converted and sorted by number. A disabled flag
        // yields an empty list.
        @Suppress("UNCHECKED_CAST")
        return (kvDelegate.getChapterDownloads(comicId) as List<DownloadedChapterMeta>)
            .filter { it.status == DownloadStatus.DONE }
            .map { row -> row.toComicChapter() }
            .sortedBy { it.chapterNum }
    }

    fun loadOfflineChapterPages(chapterNum: Int): ChapterPagesResponse? {
        // Returns null when the flag is off, no download row exists, the download is unfinished or
        // no pages are stored. Callers then go to the network.
        if (!FeatureFlags.isEnabled("reader_offline_pages")) return null
        val chapter = kvDelegate.getChapterByNumber(chapterNum, comicId) ?: return null
        if (chapter.status != DownloadStatus.DONE) return null
        @Suppress("UNCHECKED_CAST") val cached = kvDelegate.getStoredPages(chapter.chapterId) as List<ComicPage>
        if (cached.isEmpty()) return null
        return ChapterPagesResponse(
            chapter = chapter.toComicChapter(),
            pages = cached
        )
    }

    /**
     * Cover comes from the stored comic metadata and may be null; the remaining positional fields
     * are fixed constants.
     */
    fun DownloadedChapterMeta.toComicChapter(): ComicChapter {
        val comicCover = kvDelegate.getComicMeta(this.comicId)?.cover
        return ComicChapter(
            chapterId,
            this.comicId,
            chapterNum,
            title,
            comicCover,
            pageCount,
            0L,
            1,
            true,
            true,
            null,
            null
        )
    }

    suspend fun publishChapterPages(
        detail: ChapterPagesResponse,
        context: ReaderChapterContext,
        chapterNum: Int,
        initialPage: Int,
        preloadNeighbors: Boolean
    ) {
        // Looked up in the caller's list before the merge, so its title wins over the response's.
        val currentChapter = context.chapters.find { it.chapterNum == chapterNum }
        val pages = detail.pages
        val baseChapters = context.chapters.ifEmpty { emptyList() }
        val chapters = mergeChapterLists(detail.chapter, baseChapters)
        // Added before the previous-chapter prefetch, so the set holds both chapters when that
        // prefetch succeeds.
        loadedChapterNums.add(chapterNum)
        val window = prefetchPreviousChapters(chapterNum, pages, chapters, preloadNeighbors)
        pageState.update {
            // Title order: the context's chapter, then the merged window, then the response, then
            // a fallback text built from the number.
            val chapterTitle = currentChapter?.title
                ?: window.chapters.find { chapter -> chapter.chapterNum == chapterNum }?.title
                ?: detail.chapter.title
                ?: "第${chapterNum}话"
            it.copy(
                pages = window.pages,
                chapters = window.chapters,
                currentChapterNum = chapterNum,
                chapterTitle = chapterTitle,
                comicTitle = context.comicTitle.ifEmpty { it.comicTitle },
                totalChapters = maxOf(context.chapters.size, window.chapters.size),
                initialScrollPosition = initialPage.coerceAtLeast(1),
                isLoading = false,
                error = null
            )
        }
    }

    suspend fun prefetchPreviousChapters(
        chapterNum: Int,
        pages: List<ComicPage>,
        chapters: List<ComicChapter>,
        preloadNeighbors: Boolean
    ): ChapterPageWindow {
        // Chapter 1 or below has no previous chapter to load.
        if (!preloadNeighbors || chapterNum <= 1) {
            return ChapterPageWindow(pages, chapters)
        }
        // A failed or empty previous chapter leaves the window unchanged and reports no error.
        val prevPages = fetchChapterPagesByNum(chapterNum - 1).getOrNull() ?: return ChapterPageWindow(pages, chapters)
        if (prevPages.pages.isEmpty()) return ChapterPageWindow(pages, chapters)
        loadedChapterNums.add(chapterNum - 1)
        val merged = mergeChapterLists(prevPages.chapter, chapters)
        // The previous chapter's pages go before the current chapter's, in reading order; this
        // window is not trimmed.
        return ChapterPageWindow(prevPages.pages + pages, merged)
    }

    fun mergeChapterLists(
        detailChapter: ComicChapter,
        existingChapters: List<ComicChapter>
    ): List<ComicChapter> {
        val byNum = linkedMapOf<Int, ComicChapter>()
        val current = existingChapters
        // The existing list wins. The offline download list is used as a seed only when the
        // existing list is empty and the flag is on.
        val candidates = when {
            current.isNotEmpty() -> current
            FeatureFlags.isEnabled("reader_merge_offline_seed") -> loadOfflineChapters()
            else -> current
        }
        // Putting into the map replaces earlier entries, so among duplicates the last entry in
        // sorted order for each number is kept.
        candidates.sortedBy { it.chapterNum }.forEach { chapter ->
            byNum[chapter.chapterNum] = chapter
        }
        // The response's chapter only fills a gap. For example, existing [1,2,4] with a response
        // for 3 gives [1,2,3,4], and a response for 2 keeps the existing entry.
        if (byNum[detailChapter.chapterNum] == null) {
            byNum[detailChapter.chapterNum] = detailChapter
        }
        return byNum.values.sortedBy { it.chapterNum }
    }

    fun prefetchNextChapter() {
        val state = uiState.value
        val currentChapterNum = state.currentChapterNum
        if (prefetchRunning) return
        // Throttles prefetch to 800 ms after the last successful load.
        if (System.currentTimeMillis() - lastLoadTime < 800L) return

        val chapters = distinctByChapterNum(state.chapters)
        if (chapters.isEmpty()) return

        // Finds the index of the highest loaded chapter in the deduplicated list, falling back to
        // the current chapter's index. For example, with chapters [1,2,3,5] and loaded {2,3}, the
        // index is 2, so the next chapter is 5, not 4.
        val loadedMaxIndex = loadedChapterNums.mapNotNull { num ->
            val idx = chapters.indexOfFirst { it.chapterNum == num }
            if (idx >= 0) idx else null
        }.maxOrNull() ?: chapters.indexOfFirst { it.chapterNum == currentChapterNum }.takeIf { it >= 0 } ?: return

        val nextChapterNum = chapters.getOrNull(loadedMaxIndex + 1)?.chapterNum
        if (nextChapterNum == null) {
            return
        }

        if (nextChapterNum in loadedChapterNums) {
            return
        }

        // Set synchronously before the launch, so a second call made before the coroutine starts
        // returns early.
        prefetchRunning = true
        val generation = chapterLoadGeneration
        viewModelScope.launch {
            try {
                val response = fetchChapterPagesByNum(nextChapterNum).getOrNull()
                // The pages are discarded if a reload bumped the generation while this fetch was
                // running.
                if (response != null && response.pages.isNotEmpty() && generation == chapterLoadGeneration) {
                    loadedChapterNums.add(nextChapterNum)
                    val current = uiState.value
                    // The new pages are appended after the current ones, then the lowest chapters
                    // are trimmed until three remain.
                    val pages = trimOldestChapters(ArrayList(current.pages + response.pages))
                    val merged = mergeChapterLists(response.chapter, current.chapters)
                    pageState.update { it.copy(pages = pages, chapters = merged, totalChapters = merged.size) }
                    lastLoadTime = System.currentTimeMillis()
                }
            } finally {
                // finally clears the flag even on failure or cancellation, so prefetching cannot
                // stay blocked.
                prefetchRunning = false
            }
        }
    }

    /**
     * Exact match first, then the last entry in list order at or below the target, then the first
     * entry. With ascending [1,3,5], target 4 gives 3 and target 0 gives 1.
     */
    fun findChapterNumAtOrBefore(chapters: List<ComicChapter>, targetChapterNum: Int): Int? {
        if (chapters.isEmpty()) return null
        if (chapters.any { it.chapterNum == targetChapterNum }) return targetChapterNum
        return chapters
            .lastOrNull { it.chapterNum <= targetChapterNum }
            ?.chapterNum
            ?: chapters.firstOrNull()?.chapterNum
    }

    fun tryLoadOfflineChapter(
        comicId: Long,
        chapterNum: Int,
        preserveScrollPosition: Int,
        surroundingChapterId: Long
    ): Boolean {
        if (!FeatureFlags.isEnabled("reader_try_offline_chapter")) return false
        val offlineResponse = loadOfflineChapterPages(chapterNum)
            ?: run {
                // An id of 0 or below means no surrounding chapter. Otherwise pages stored under
                // that id are used when the lookup by number fails.
                if (surroundingChapterId > 0) {
                    @Suppress("UNCHECKED_CAST") val pages = kvDelegate.getStoredPages(surroundingChapterId) as List<ComicPage>
                    if (pages.isNotEmpty()) {
                        // Uses the download row's metadata if present, else builds a chapter from
                        // the given id, number, stored cover and page count.
                        ChapterPagesResponse(
                            chapter = kvDelegate.getChapterDownload(surroundingChapterId)
                                ?.toComicChapter()
                                ?: ComicChapter(
                                    surroundingChapterId,
                                    comicId,
                                    chapterNum,
                                    null,
                                    kvDelegate.getComicMeta(comicId)?.cover,
                                    pages.size,
                                    0L,
                                    1,
                                    true,
                                    true,
                                    null,
                                    null
                                ),
                            pages = pages
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            } ?: return false
        val chapter = offlineResponse.chapter
        val pages = offlineResponse.pages
        // The chapter list is rebuilt from this chapter alone, plus the offline seed when that
        // flag is on.
        val chapters = mergeChapterLists(chapter, emptyList())
        loadedChapterNums.add(chapterNum)
        pageState.update {
            it.copy(
                pages = pages,
                chapters = chapters,
                currentChapterNum = chapterNum,
                chapterTitle = chapter.title ?: "第${chapterNum}话",
                comicTitle = it.comicTitle.ifEmpty { kvDelegate.getComicMeta(comicId)?.title ?: "" },
                totalChapters = chapters.size,
                initialScrollPosition = preserveScrollPosition,
                isLoading = false
            )
        }
        // The background refresh merges only chapter metadata. The offline pages on screen stay,
        // and a failure changes nothing.
        viewModelScope.launch {
            val chapterId = surroundingChapterId.takeIf { it > 0L }
            val refreshed = refreshChapterPages(
                staticRepository.fetchComicDetail(comicId, chapterNum, chapterId),
                chapterNum,
                chapterId
            ).getOrNull()
            if (refreshed != null) {
                pageState.update { it.copy(chapters = mergeChapterLists(refreshed.chapter, it.chapters)) }
            }
        }
        // Returns true right away while the refresh runs.
        return true
    }

    fun distinctByChapterNum(chapters: List<ComicChapter>): List<ComicChapter> {
        val seen = HashSet<Int>()
        // HashSet.add returns false for repeats, so the first chapter for each number is kept.
        return chapters.filter { seen.add(it.chapterNum) }.sortedBy { it.chapterNum }
    }

    fun loadInitialPagesIfNeeded() {
        val state = pageState.value
        // Skips the load once the favorite state is resolved and a title exists, or while a load
        // is running.
        if (state.favoriteStateResolved && state.comicTitle.isNotEmpty()) return
        if (loadInFlight) return
        viewModelScope.launch {
            loadInFlight = true
            try {
                // The stored title only fills an empty title.
                val storedTitle = kvDelegate.getComicMeta(comicId)?.title
                pageState.update {
                    it.copy(
                        comicTitle = it.comicTitle.ifEmpty { storedTitle ?: "" },
                        favoriteStateResolved = true
                    )
                }
            } finally {
                loadInFlight = false
            }
        }
    }

    fun buildErrorMessage(error: Throwable?, offlineMode: Boolean): String {
        // Without an error, the message depends only on whether offline mode is on.
        if (error == null) {
            return if (offlineMode) "缓存内容不可用，请重新缓存该章节" else "加载失败，请稍后重试"
        }
        val message = FeatureFlags.errorMessage(error)
        // In offline mode, messages containing this keyword are replaced with a fixed prompt to
        // re-download the chapter.
        if (offlineMode && message.contains("网络")) {
            return "当前章节未缓存完整，请重新缓存后阅读"
        }
        return message
    }
}
