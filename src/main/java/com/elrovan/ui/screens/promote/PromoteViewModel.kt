/*
 * Loads invite data into a PromoteUiState on creation and on every loadInviteData call. The
 * finally block clears the loading flag even when the load throws or the coroutine is cancelled.
 * shareActionCoroutine is a suspend pass-through to ActivityRepository.recordChannelShare.
 */
package com.elrovan.ui.screens.promote

import ads.ActivityRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import promote.LoadInviteDataCoroutine
import promote.PromoteUiState

@HiltViewModel
class PromoteViewModel @Inject constructor(
    val activityRepository: ActivityRepository
) : ViewModel() {
    val api get() = activityRepository
    val repository get() = activityRepository
    val uiState = MutableStateFlow(PromoteUiState())

    init {
        loadInviteData()
    }

    /** Reports where the invite was shared (POST promote/share). */
    suspend fun shareActionCoroutine(channel: String) = activityRepository.recordChannelShare(channel)

    fun loadInviteData() {
        viewModelScope.launch {
            try {
                LoadInviteDataCoroutine(this@PromoteViewModel)(this)
            } finally {
                // Because this runs in finally, a failed or cancelled load does not leave the
                // loading flag set.
                uiState.value = uiState.value.copy(loading = false)
            }
        }
    }
}
