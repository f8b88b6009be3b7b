/*
 * Holds a single feedback draft in a MutableStateFlow. The setters cap field lengths and clear
 * stale errors, and submit validates the draft before handing a snapshot of it to
 * submitFeedbackDraft.
 */
package com.elrovan.ui.screens.feedback

import ads.FeedbackRemoteSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.AppPreferences
import app.feedback.FeedbackUiState
import app.feedback.submitFeedbackDraft
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    val remoteSource: FeedbackRemoteSource,
    val preferences: AppPreferences
) : ViewModel() {
    val uiState = MutableStateFlow(FeedbackUiState())

    /**
     * The prefill is used only while the content is still empty, so text the user has typed
     * survives a second call.
     */
    fun setSource(comicId: Long, comicName: String, prefill: String, mode: String) = uiState.update {
        it.copy(comicId = comicId, comicName = comicName, content = it.content.ifEmpty { prefill },
            mode = mode.toIntOrNull() ?: if (mode == "drama") 2 else if (comicId > 0) 1 else 0)
    }
    fun selectType(type: Int) = uiState.update { it.copy(type = type, types = listOf(type), error = null) }
    fun setTab(tab: Int) = uiState.update { it.copy(tab = tab) }
    fun updateTitle(title: String) = uiState.update { it.copy(title = title) }
    /**
     * Text past 500 characters is cut off rather than rejected, and any shown error is cleared
     * while typing.
     */
    fun onTextChange(text: String) = uiState.update { it.copy(content = text.take(500), error = null) }
    /**
     * Contact text is capped at 50 characters.
     */
    fun onContactChange(text: String) = uiState.update { it.copy(contact = text.take(50)) }

    fun submit() {
        val draft = uiState.value
        // A submission already in progress makes this a no-op, and blank content only sets an
        // error message.
        if (draft.isSubmitting) return
        if (draft.content.isBlank()) {
            uiState.update { it.copy(error = "请填写反馈内容") }
            return
        }
        // The snapshot is passed, so edits made after this call are not part of what is sent.
        viewModelScope.launch { submitFeedbackDraft(this@FeedbackViewModel, draft) }
    }
}
