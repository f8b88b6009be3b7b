/*
 * Backs a find-content screen that holds, in one FindContentState, a record list, a submission
 * form and a single open thread with replies. The list is loaded by loadFindList for the current
 * mode, a thread by ThreadLoadContinuation, and submissions and replies by continuations or
 * actions that receive the state. retryLoad reloads the open thread when there is one and the list
 * otherwise. Several public methods are aliases that end in retryLoad or refreshRecords.
 */
package com.elrovan.ui.screens.find

import ads.FindContentRepository
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.find.FindContentState
import app.ui.find.RemoveRecordContinuation
import app.ui.find.SubmitContinuation
import app.ui.find.ThreadLoadContinuation
import app.ui.find.loadFindList
import app.ui.find.runThreadAction
import com.elrovan.ElroVanApp
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FindContentViewModel @Inject constructor(
    val repository: FindContentRepository
) : ViewModel() {
    val uiState = MutableStateFlow(FindContentState())

    fun updateFilter(mode: Int) {
        // Choosing the same mode skips the reload only when records are already loaded.
        if (uiState.value.mode == mode && uiState.value.records.isNotEmpty()) return
        // The state is rebuilt from defaults, keeping only keyword and searchTitle, so the list,
        // the thread and the errors of the old mode are dropped.
        uiState.update { FindContentState(mode = mode, keyword = it.keyword, searchTitle = it.searchTitle) }
        refreshRecords()
    }
    /**
     * searchTitle is capped at 50 characters. keyword, set below, is capped at 200.
     */
    fun updateKeyword(text: String) = uiState.update { it.copy(searchTitle = text.take(50), submitError = null) }
    fun updateDramaKeyword(text: String) = uiState.update { it.copy(keyword = text.take(200)) }
    fun reset() = uiState.update { it.copy(keyword = "", searchTitle = "", submitted = false, submitError = null) }
    fun markSubmitted(submitted: Boolean) {
        // isLoading takes the same value as submitted, so a true call shows loading before
        // refreshRecords starts.
        uiState.update { it.copy(submitted = submitted, isLoading = submitted) }
        if (submitted) refreshRecords()
    }
    fun submit() {
        val input = uiState.value
        if (input.isSubmitting) return
        if (input.searchTitle.isBlank()) {
            // Mode 0 gets one message and every other mode gets the other.
            uiState.update { it.copy(submitError = if (input.mode == 0) "请输入漫画名称" else "请输入漫剧名称") }
            return
        }
        viewModelScope.launch { SubmitContinuation(this@FindContentViewModel, input).submit() }
    }
    fun refreshRecords() {
        // The mode is read before launch, so the load targets the mode at call time even if it
        // changes meanwhile.
        val mode = uiState.value.mode
        viewModelScope.launch { loadFindList(mode) }
    }
    fun openRecord(id: Long) {
        // The reply fields are cleared before loading so that a previous thread's draft does not
        // carry over.
        uiState.update { it.copy(submitted = false, replyInput = "", replyError = null, replySuccess = false) }
        viewModelScope.launch { ThreadLoadContinuation(this@FindContentViewModel, uiState.value.mode, id).load() }
    }
    /**
     * With a thread open, its id reloads that thread. Otherwise the list is reloaded.
     */
    fun retryLoad() = uiState.value.thread?.let { openRecord(it.id) } ?: refreshRecords()
    // The list and the thread each come whole from the server, so each of these loads them again.
    fun loadMoreRecords() = refreshRecords()
    fun refreshSearch() = retryLoad()
    fun loadMoreSearch() = retryLoad()
    fun retrySearch() = retryLoad()
    fun closeThread() = uiState.update { it.copy(thread = null, loadError = null, replyInput = "") }
    fun removeThread(id: Long) {
        // Removing the open thread reloads that thread, and removing any other id reloads the
        // list.
        if (uiState.value.thread?.id == id) openRecord(id) else refreshRecords()
    }
    val stateFlow get() = uiState
    /** 寻片 (ComposeAction): opens the record's address, when it has one. */
    fun find(url: String?) {
        // A null or blank url does nothing. FLAG_ACTIVITY_NEW_TASK is required because the intent
        // is started from the application instance, not from an activity.
        if (url.isNullOrBlank()) return
        ElroVanApp.instance.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    /** Deletes a record (ComposeActionLambda type 6, the record dialog's confirm). */
    suspend fun removeRecordCoroutine(mode: Int, id: Long) = RemoveRecordContinuation(this, mode, id).invoke()
    fun setLoading(loading: Boolean) = uiState.update { it.copy(isLoading = loading) }
    /**
     * Reply input is capped at 500 characters, and the previous reply error is cleared.
     */
    fun setReplyContent(text: String) = uiState.update { it.copy(replyInput = text.take(500), replyError = null) }
    fun sendReply() {
        val s = uiState.value
        val thread = s.thread ?: return
        // A reply needs an open thread, no reply in flight and non-blank input, and the input is
        // trimmed before sending.
        if (s.replying || s.replyInput.isBlank()) return
        viewModelScope.launch { runThreadAction(s, thread, s.replyInput.trim()) }
    }
}
