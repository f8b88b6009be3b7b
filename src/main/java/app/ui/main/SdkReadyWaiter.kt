/*
 * Suspends until the ad SDK ready flow emits true, then returns true; the function never returns
 * false.
 */
package app.ui.main

import com.elrovan.ad.CSJAdManager

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/** 挂起直到广告 SDK 就绪 */
private class SdkReadyWaiter {
    suspend fun await(): Boolean {
        CSJAdManager.sdkReady.filter { it == true }.first()
        return true
    }
}
