package com.elrovan

import app.attribution.AttributionReporter
import app.domain.DomainManager

internal suspend fun ElroVanApp.signWarmup() {
    // 预热签名引导，失败时忽略
    runCatching {
        // The init reads the frame from the config's static domains: it starts once the domain config is there.
        DomainManager.warmup()
        signInterceptor.ensureInitialized("warmup")
    }

    AttributionReporter.reportContext(privacyPreferences.value, apiService)
}
