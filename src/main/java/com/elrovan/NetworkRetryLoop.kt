/*
 * Polls every 2 seconds, at most 60 times (about two minutes). It stops early once a config is
 * loaded, or triggers a refresh when the network returns. pendingAdJob is cleared on each normal
 * exit.
 */
package com.elrovan

import com.elrovan.ad.CSJAdManager
import kotlinx.coroutines.delay

internal suspend fun ElroVanApp.networkRetryLoop(reason: String) {
    val maxPolls = 60
    var count = 0
    while (count < maxPolls) {
        delay(2000L)
        // 如果广告配置已加载，停止轮询
        if (CSJAdManager.adConfig.value != null) {
            pendingAdJob = null
            return
        }
        if (isNetworkAvailable()) {
            // 网络恢复后重新请求广告配置
            triggerAdRefresh("network_recovery_after_$reason", 0L, true, false)
            // 提交后立即清理 pendingAdJob
            pendingAdJob = null
            return
        }
        count += 1
    }
    pendingAdJob = null
}
