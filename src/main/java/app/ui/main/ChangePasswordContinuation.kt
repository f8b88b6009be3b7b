/*
 * Suspends the caller until the ad manager's config flow emits a non-null value, then returns that
 * first value.
 */
package app.ui.main

import com.elrovan.ad.CSJAdManager

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/** 挂起直到广告配置加载完成，并返回该配置 */
internal class ChangePasswordContinuation {
    suspend fun await(): Any? {
        return CSJAdManager.adConfig.filter { it != null }.first()
    }
}
