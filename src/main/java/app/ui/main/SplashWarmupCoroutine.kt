/*
 * Startup warmup for the splash screen that returns the Int result of its final log call.
 */
package app.ui.main

import android.util.Log
import com.elrovan.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SplashWarmupCoroutine(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // Calls the API's getCategories first and discards any failure, so the prefs load below
        // always runs.
        runCatching { activity.apiService.getCategories() }
            .onFailure { throwable -> throwable.message }
        // The load starts as an async child and is awaited at once, so the two loads run one after
        // the other.
        val config = scope.async { activity.prefsStore.loadCategories() }
        val comics = config.await()
        // Log.d returns an int, which becomes this block's result.
        return Log.d(
            "SplashActivity",
            "Startup warmup finished: comicCategories=${comics.isSuccess}"
        )
    }
}
