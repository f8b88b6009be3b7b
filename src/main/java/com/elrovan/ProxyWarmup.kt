package com.elrovan

import app.domain.DomainManager

/**
 * Extension on ElroVanApp, although it reads no app state.
 */
internal suspend fun ElroVanApp.proxyWarmup() {
    // 预热代理域名
    DomainManager.warmup()
}
