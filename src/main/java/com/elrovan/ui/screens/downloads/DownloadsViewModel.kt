/*
 * Shows the offline download cache. State lives in one MutableStateFlow that loadCache fills, and
 * every action that changes stored chapters ends by calling reload so the list matches storage.
 * Deletions remove files and key-value entries on Dispatchers.IO, then reload back on the
 * launching context. The ad quota fields are copied from DownloadAdKt's state only when
 * refreshCountdown is called.
 */
package com.elrovan.ui.screens.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadAdKt
import app.download.DownloadedChapterMeta
import app.download.OfflineCacheKt
import app.ui.downloads.DownloadsUiState
import app.ui.downloads.loadCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** "我的缓存": downloaded comics with their chapters, storage size and the download quota. */
@HiltViewModel
class DownloadsViewModel @Inject constructor(val context: Context) : ViewModel() {
    val uiState = MutableStateFlow(DownloadsUiState())

    /**
     * Each call launches a new load, and earlier loads that are still running are not cancelled.
     */
    fun reload() { viewModelScope.launch { loadCache(this@DownloadsViewModel) } }
    fun refresh() = reload()

    fun toggleExpanded(comicId: Long) {
        // Tapping the comic that is already open closes it, and tapping any other comic opens it.
        // For example, with expandedId 7, comicId 7 gives null and comicId 9 gives 9. userItems is
        // cleared either way, and only opening reloads.
        val open = uiState.value.expandedId != comicId
        uiState.update { it.copy(expandedId = if (open) comicId else null, userId = if (open) comicId else null, userItems = emptyList()) }
        if (open) reload()
    }

    fun refreshCountdown() {
        val ad = DownloadAdKt.getDownloadAdState()
        uiState.update { it.copy(quotaLeft = ad.quotaLeft, remainingCooldownSecs = ad.remainingCooldownSecs, adsWatchedToday = ad.adsWatchedToday) }
    }

    fun onAdLoadStarted() { uiState.update { it.copy(isAdLoading = true) } }

    fun onAdRewardGranted() {
        // The loading flag is cleared first, then the reload picks up the quota the reward
        // granted.
        uiState.update { it.copy(isAdLoading = false) }
        reload()
    }

    fun deleteChapter(chapter: DownloadedChapterMeta) {
        viewModelScope.launch {
            // reload runs only after withContext returns, so the list it builds no longer holds
            // the deleted chapter.
            withContext(Dispatchers.IO) { removeChapter(chapter.comicId, chapter.chapterId) }
            reload()
        }
    }

    fun deleteComic(comicId: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The id list is read once, before the loop. Ids come back untyped and are
                // converted through Number.
                OfflineCacheKt.getChapterIds(comicId).forEach { removeChapter(comicId, (it as Number).toLong()) }
            }
            // Collapses the expansion only when it shows the comic just deleted, and leaves any
            // other open comic as it is.
            uiState.update { if (it.expandedId == comicId) it.copy(expandedId = null, userId = null, userItems = emptyList()) else it }
            reload()
        }
    }

    /** Drops a chapter's files and keys; the comic leaves the list with its last chapter. */
    private fun removeChapter(comicId: Long, chapterId: Long) {
        val kv = OfflineCacheKt.kv()
        // The result of deleteRecursively is ignored, so the keys below are cleared even after a
        // partial delete.
        OfflineCacheKt.getChapterDir(comicId, chapterId).deleteRecursively()
        // Five keys per chapter share the prefix chapter_<id>. For example, chapter 12 loses
        // chapter_12_meta through chapter_12_progress.
        listOf("_meta", "_status", "_pages", "_total", "_progress").forEach { kv.removeValueForKey("chapter_$chapterId$it") }
        // The list is read again after the keys are gone. Subtracting drops every copy of
        // chapterId from it.
        val left = OfflineCacheKt.getChapterIds(comicId).map { (it as Number).toLong() } - chapterId
        // While chapters remain, only the comic's chapter list is rewritten and the comic stays
        // downloaded.
        if (left.isNotEmpty()) {
            kv.encode("comic_${comicId}_chapters", OfflineCacheKt.gson.toJson(left))
            return
        }
        // Once the last chapter is gone, the comic's list and meta keys are removed and its id is
        // taken out of downloaded_comic_ids.
        kv.removeValueForKey("comic_${comicId}_chapters")
        kv.removeValueForKey("comic_${comicId}_meta")
        val comics = OfflineCacheKt.getDownloadedComicIds().map { (it as Number).toLong() } - comicId
        kv.encode("downloaded_comic_ids", OfflineCacheKt.gson.toJson(comics))
    }
}
