/*
 * Runs the splash warmup under a 4500 ms cap, so a slow warmup can never hold the splash much
 * longer.
 */
package app.ui.main

import com.elrovan.ui.SplashActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class SplashDelayCoroutine2(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // If the warmup overruns, withTimeoutOrNull cancels it and yields null instead of
        // throwing. runCatching then catches whatever it throws, and onFailure rethrows or ignores
        // it according to the comment inside.
        runCatching { withTimeoutOrNull(4500L, SplashWarmupDelayCoroutine(activity)) }
            .onFailure {
                // Cancellation and non-Exception throwables propagate; other exceptions are ignored
                it.takeIf { throwable -> throwable is CancellationException || throwable !is Exception }
                    ?.let { throwable -> throw throwable }
                it.message
            }
    }
}
