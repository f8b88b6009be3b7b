/*
 * Warms up the sign interceptor, ignoring any failure, then reports the privacy context for
 * attribution.
 */
package com.elrovan

import app.attribution.AttributionReporter

internal suspend fun ElroVanApp.signWarmup() {
    // 预热签名引导，失败时忽略
    runCatching {
        signInterceptor.warmupIfNeeded()
    }

    AttributionReporter.reportContext(privacyPreferences.value, apiService)
}
