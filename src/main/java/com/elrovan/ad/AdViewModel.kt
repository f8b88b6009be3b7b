/*
 * Loads the ad config at most once per view model and can start a reward ad preload. If
 * CSJAdManager already holds a config, loadAdConfig does nothing more. When the app blocks ad
 * requests, it waits up to 1200 ms for a config to arrive before asking the app to load one and
 * waiting for the result. On an exception it clears the once-flag and passes control to the app's
 * retry.
 */
package com.elrovan.ad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrovan.ElroVanApp
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class AdViewModel @Inject constructor() : ViewModel() {

    private var configLoaded = false

    fun loadAdConfig() {
        if (configLoaded) return
        // The flag is set before the coroutine starts, so a second call made while loading is
        // still running returns at once.
        configLoaded = true
        viewModelScope.launch {
            try {
                val cached = CSJAdManager.adConfig.value
                if (cached != null) {
                    return@launch
                }
                val app = ElroVanApp.app()
                if (app.isAdRequestBlocked) {
                    // Wait briefly for a config delivered by another source
                    val cachedForBlockedProcess = withTimeoutOrNull(1200) {
                        CSJAdManager.adConfig.filterNotNull().first()
                    }
                    if (cachedForBlockedProcess != null) {
                        return@launch
                    }
                }
                app.tryLoadAdConfig(
                    reason = "main_load_ad_config",
                    awaitResult = true
                )
            } catch (e: Exception) {
                // Clearing the flag lets a later loadAdConfig call try again after a failure.
                configLoaded = false
                ElroVanApp.app().retryAdConfigLoad("main_load_ad_config_exception")
            }
        }
    }

    fun preloadRewardAd() {
        if (!CSJAdManager.isRewardAdEnabled()) return
        val helper = RewardAdHelper("preload")
        helper.loadAd()
    }

    companion object {
        private const val TAG = "AdViewModel"
    }
}
