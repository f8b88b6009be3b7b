/*
 * Drives the feedback history list and a single open thread through one MutableStateFlow. Opening
 * a thread sets selectedId and clears the reply draft before the load is launched. closeThread
 * resets every per-thread field in one update, and two of its aliases call it, so each close path
 * leaves the same state. Replies go through submitReply, which needs a loaded thread, no
 * submission in progress and non-blank text.
 */
package com.elrovan.ui.screens.feedback

import ads.FeedbackRemoteSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.AppPreferences
import app.feedback.FeedbackHistoryUiState
import app.feedback.FeedbackListLoader
import app.feedback.SubmitReplyCoroutine
import app.feedback.ThreadRefreshCoroutine
import app.feedback.loadThreadInto
import com.elrovan.data.model.FeedbackRecord
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackHistoryViewModel @Inject constructor(
    val repository: FeedbackRemoteSource,
    val sessionManager: AppPreferences
) : ViewModel() {
    val uiState = MutableStateFlow(FeedbackHistoryUiState())

    fun loadHistory() {
        viewModelScope.launch { FeedbackListLoader(this@FeedbackHistoryViewModel).load() }
    }
    fun loadThread(threadId: Long) {
        viewModelScope.launch { loadThreadInto(threadId) }
    }
    fun openThread(threadId: Long) {
        // isRoot is set to true on every open, and any draft from a previous thread is dropped.
        uiState.update { it.copy(selectedId = threadId, isRoot = true, replyText = "") }
        loadThread(threadId)
    }
    fun openRecord(record: FeedbackRecord) {
        // The title falls back to the record's content when cartoonName is null.
        uiState.update { it.copy(title = record.cartoonName ?: record.content) }
        openThread(record.id)
    }
    fun startReply(threadId: Long) {
        // The reply box is shown straight away, before the thread load that openThread launched
        // has finished.
        openThread(threadId)
        setShowReply(true)
    }
    /**
     * Clears every field tied to one thread in a single update, while the loaded history list is
     * kept.
     */
    fun closeThread() = uiState.update {
        it.copy(thread = null, selectedId = null, isRoot = false, title = null, replyText = "", threadError = null, showReply = false)
    }
    fun closeThreadList() = closeThread()
    fun returnToRoot() = closeThread()
    fun setShowReply(show: Boolean) = uiState.update { it.copy(showReply = show) }
    fun setReplyContent(text: String) = uiState.update { it.copy(replyText = text) }
    fun updateDialogDraft(text: String) = setReplyContent(text)
    fun sendReply() = submitReply()
    fun submitReply() {
        val s = uiState.value
        // Without a loaded thread there is nothing to reply to, so the call returns before any
        // checks.
        val thread = s.thread ?: return
        // Blank text returns quietly and sets no error. Otherwise the text is trimmed, so "  hi "
        // is sent as "hi".
        if (s.isSubmitting || s.replyText.isBlank()) return
        viewModelScope.launch { SubmitReplyCoroutine(this@FeedbackHistoryViewModel, thread, s.replyText.trim())() }
    }
    /** Deletes a thread (ComposeActionLambda type 5, the record dialog's 删除). */
    suspend fun threadRefreshCoroutine(threadId: Long) = ThreadRefreshCoroutine(this, threadId)
}
