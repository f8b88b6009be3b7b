/*
 * Fetches the ad configuration with adRequestBlocked held true for the duration. On success it
 * cancels any pending retry job, hands the response to CSJAdManager and saves bootstrap flags in
 * the "ad_config" preferences. On failure it starts a refresh only if a fallback was requested and
 * no config is loaded yet.
 */
package com.elrovan

import com.elrovan.ad.CSJAdManager

internal suspend fun ElroVanApp.fetchAdConfig(reason: String, showFallback: Boolean) {
    adRequestBlocked = true
    val result = adRepository.fetchAdConfig()

    result.onSuccess { response ->
        // 取消待重试的协程
        pendingAdJob?.cancel()
        pendingAdJob = null
        // 传递完整 AdConfigResponse
        CSJAdManager.updateConfig(response)

        // 开屏引导开关：策略开启开屏广告且开屏广告位已启用并配置了广告位 ID
        val splashBootstrapEnabled = response.strategy?.enableSplashAd == true &&
            response.splashAd?.let { splashAd ->
                splashAd.status == 1 && !splashAd.adUnitId.isNullOrBlank()
            } == true
        // The app ID is saved only when the response is enabled, the global switch is not
        // explicitly false (null counts as on) and the ID is non-blank. Otherwise all three keys
        // are removed, so stale bootstrap values don't linger.
        if (response.enabled && response.strategy?.adGlobalSwitch != false && response.strategy?.csjAppId?.isNotBlank() == true) {
            getSharedPreferences("ad_config", 0)
                .edit()
                .putString("csj_app_id", response.strategy!!.csjAppId)
                .putBoolean("bootstrap_enabled", true)
                .putBoolean("bootstrap_splash_enabled", splashBootstrapEnabled)
                .apply()
        } else {
            getSharedPreferences("ad_config", 0)
                .edit()
                .remove("csj_app_id")
                .remove("bootstrap_enabled")
                .remove("bootstrap_splash_enabled")
                .apply()
        }
    }.onFailure {
        if (showFallback && CSJAdManager.adConfig.value == null) {
            launchAdRefresh(reason)
        }
    }

    adRequestBlocked = false
}
