/*
 * After 1.8 seconds, waits for the sign interceptor's ready future and then initializes it with
 * the reason "warmup". runCatching catches any exception, so startup goes on.
 */
package app.ui.main

import com.elrovan.ui.MainActivity
import kotlinx.coroutines.delay

internal suspend fun MainActivity.signInWarmupCoroutine() {
    delay(1800)
    // 预热 signInterceptor，失败时忽略
    val warmupResult = runCatching {
        signInterceptor.ready.get()
        signInterceptor.ensureInitialized("warmup")
    }
    warmupResult.exceptionOrNull()?.message
}
