/*
 * Holds the comic detail screen state in one MutableStateFlow and exposes it read-only through
 * stateHolder. fetchComicDetail loads the comic, stores its info and favorite flag locally, and
 * merges in the local favorite and read-progress state. It then launches chapter and
 * recommendation loading in viewModelScope. Favorite toggling is refused with a bind prompt and a
 * telemetry event unless preferenceManager reports the account as bound. resolveReadProgress
 * clamps progress to the loaded chapters, and onResume reapplies it once chapters exist.
 */
package com.elrovan.ui.screens.comic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrovan.data.api.ApiService
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicReadProgress

import dagger.hilt.android.lifecycle.HiltViewModel

import app.comic.ui.processChapterBatches
import app.comic.ui.ComicDetailUiState
import app.comic.ui.FavoriteToggleSuspend
import app.comic.ui.LoadChaptersAction
import app.comic.ui.loadComicChapters
import app.comic.ui.copy

import app.download.AppPreferences
import app.download.ComicRecordStore as RenderBitmap

import app.telemetry.EventTracker

import ads.AccountRepository
import ads.ComicRepository

import download.ComicDownloadManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.model.FeatureFlags

@HiltViewModel
class ComicDetailViewModel
@Inject
constructor(
    val apiService: ApiService,
    val staticRepository: ComicRepository,
    val downloadRepository: ComicDownloadManager,
    val preferenceManager: AppPreferences,
    val userRepository: AccountRepository
) : ViewModel() {
    // Arguments are positional, so their order must match ComicDetailUiState's constructor; the
    // screen starts with no comic, empty lists and every flag false.
    val uiState = MutableStateFlow(
        ComicDetailUiState(
            null, emptyList(), emptyList(), false, false, null, false, null, false, false, null, false, null, null, null
        )
    )
    val stateHolder: StateFlow<ComicDetailUiState> = uiState.asStateFlow()
    var pendingRefresh = false

    fun clearToastMessage() {
        uiState.update {
            it.copy(toastMessage = null)
        }
    }

    fun dismissBindRequired() {
        uiState.update {
            it.copy(showBindPrompt = false)
        }
    }

    // Every outcome clears isLoading: a non-zero code or null data sets error from
    // response.message, and a thrown exception sets error from FeatureFlags.errorMessage.
    suspend fun fetchComicDetail(comicId: Long) {
        try {
            val response = apiService.getComicDetail(comicId)
            val comic = response.data
            if (response.code == 0 && comic != null) {
                RenderBitmap.saveComicInfo(comicId, comic.title, comic.cover)
                preferenceManager.setComicFavorite(comicId, comic.isFavorited)
                val synced = withFavoriteState(comic, comicId)
                // No chapters are loaded yet, so resolveReadProgress can only raise the page to at
                // least 1 here; onResume clamps again later.
                val withProgress = applyReadProgress(synced, comicId, emptyList())
                uiState.update {
                    it.copy(isLoading = false, comic = withProgress, isFavorited = withProgress.isFavorited)
                }
                // Both loaders run as separate coroutines, so this method returns without waiting
                // for chapters or recommendations.
                viewModelScope.launch { loadComicChapters(this@ComicDetailViewModel, comicId) }
                val categoryId = comic.categoryId
                viewModelScope.launch { LoadChaptersAction(this@ComicDetailViewModel, categoryId)() }
            } else {
                uiState.update {
                    it.copy(isLoading = false, error = response.message)
                }
            }
        } catch (e: Exception) {
            uiState.update {
                it.copy(isLoading = false, error = FeatureFlags.errorMessage(e))
            }
        }
    }

    // A non-null cached flag overrides the server's value; null keeps comic.isFavorited.
    fun withFavoriteState(comic: Comic, comicId: Long): Comic {
        val cachedFavorited = preferenceManager.getComicFavorite(comicId)
        return comic.copy(isFavorited = cachedFavorited ?: comic.isFavorited)
    }

    val _uiState get() = uiState

    /** Back from the reader: the local progress may have moved on. */
    fun onResume(comicId: Long) = uiState.update { s -> s.copy(comic = s.comic?.let { applyReadProgress(it, comicId, s.chapters) }) }

    fun loadRecommendForCategory(categoryId: Long?) = viewModelScope.launch { LoadChaptersAction(this@ComicDetailViewModel, categoryId)() }

    // Uses the locally saved position when it is further along than the server's.
    fun applyReadProgress(comic: Comic, comicId: Long, chapters: List<ComicChapter>): Comic {
        val savedProgress = RenderBitmap.getComicProgress(comicId)
        val savedTimestamp = RenderBitmap.getComicTime(comicId)
        val apiRead = comic.lastRead
        // A savedTimestamp of 0 or less means no local record, so the server value is kept.
        // Example: server at chapter 5 page 10 and saved (5, 3) keeps the server value, while
        // saved (6, 1) or an exact tie (5, 10) uses the local one.
        val effectiveRead = when {
            savedTimestamp <= 0L -> apiRead
            apiRead == null -> ComicReadProgress(
                savedProgress.first,
                savedProgress.second
            )
            savedProgress.first < apiRead.chapterNum -> apiRead
            savedProgress.first == apiRead.chapterNum && savedProgress.second < apiRead.pageNum -> apiRead
            else -> ComicReadProgress(
                savedProgress.first,
                savedProgress.second
            )
        }
        return comic.copy(lastRead = resolveReadProgress(effectiveRead, chapters))
    }

    // No-op until a comic has been loaded.
    fun toggleFavorite() { uiState.value.comic?.let { toggleFavorite(it.id) } }
    fun clearLoading() = uiState.update { it.copy(isLoading = false) }
    fun resetLoading() = uiState.update { it.copy(isLoading = false, loginLoading = false) }

    fun toggleFavorite(comicId: Long) {
        // The action is derived from the state before the toggle, so the event and
        // FavoriteToggleSuspend both see the pre-toggle value.
        val wasFavorited = uiState.value.isFavorited
        val action = if (wasFavorited) "unfavorite" else "favorite"
        if (!preferenceManager.isBound()) {
            uiState.update { it.copy(showBindPrompt = true) }
            trackFavoriteToggle(comicId, action, "blocked_bind_required")
            return
        }
        // The network call and resulting state update are done by FavoriteToggleSuspend in
        // viewModelScope.
        viewModelScope.launch { FavoriteToggleSuspend(wasFavorited, this@ComicDetailViewModel, comicId, action)() }
    }

    companion object {
        /**
         * Runs processChapterBatches in the given view model's scope, so the work is cancelled
         * when that view model is cleared.
         */
        internal fun publishChapters(
            viewModel: ComicDetailViewModel,
            chapters: List<ComicChapter>
        ) {
            viewModel.viewModelScope.launch {
                processChapterBatches(chapters)
            }
        }

        // Clamps the progress to the chapters and pages that actually exist.
        fun resolveReadProgress(
            progress: ComicReadProgress?,
            chapters: List<ComicChapter>
        ): ComicReadProgress? {
            if (progress == null) return null
            if (chapters.isEmpty()) {
                val pageNum = progress.pageNum.coerceAtLeast(1)
                return progress.copy(pageNum = pageNum)
            }
            val target = chapters.firstOrNull { it.chapterNum == progress.chapterNum }
            if (target != null) {
                // A pageCount of 0 is treated as 1 so coerceIn always gets a valid range.
                val maxPages = target.pageCount.coerceAtLeast(1)
                val pageNum = progress.pageNum.coerceIn(1, maxPages)
                return progress.copy(pageNum = pageNum)
            }
            // Example: chapters 1, 2, 4 and progress (3, 7) have no exact match, so the last
            // chapter at or below 3 is 2, giving (2, 1). Progress (0, 5) matches none at or below
            // 0 and falls back to the first chapter, giving (1, 1). The choice follows list order,
            // so it is the nearest lower chapter only when chapters are sorted ascending.
            val fallback = chapters.lastOrNull { it.chapterNum <= progress.chapterNum }
                ?: chapters.firstOrNull()
            if (fallback != null) {
                return ComicReadProgress(chapterNum = fallback.chapterNum, pageNum = 1)
            }
            return progress.copy(pageNum = progress.pageNum.coerceAtLeast(1))
        }

        fun trackFavoriteToggle(
            comicId: Long,
            action: String,
            result: String
        ) {
            // content_type and entry are fixed, so every event from here is tagged as a comic
            // toggled from the detail screen.
            EventTracker.trackEvent(
                "favorite_toggle",
                mapOf(
                    "content_type" to "comic",
                    "content_id" to comicId,
                    "entry" to "detail",
                    "action" to action,
                    "result" to result
                )
            )
        }
    }
}
