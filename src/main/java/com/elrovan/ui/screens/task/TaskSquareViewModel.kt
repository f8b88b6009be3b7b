/*
 * Hilt-injected ViewModel whose loadTaskSquare only asks AdRepository to fetch ad entitlements,
 * suspending until that returns.
 */
package com.elrovan.ui.screens.task

import androidx.lifecycle.ViewModel
import ads.AdRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TaskSquareViewModel @Inject constructor(
    val adRepository: AdRepository
) : ViewModel() {

    suspend fun loadTaskSquare() {
        adRepository.fetchAdEntitlements()
    }
}
