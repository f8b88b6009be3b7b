/*
 * Runs SplashWarmupCoroutine inside a fresh coroutineScope. It returns true only after the warmup
 * and any children it started have finished.
 */
package app.ui.main

import com.elrovan.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SplashWarmupDelayCoroutine(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        coroutineScope(SplashWarmupCoroutine(activity))
        return true
    }
}
