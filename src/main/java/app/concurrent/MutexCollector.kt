/*
 * Runs a blocking load while holding a semaphore permit, so loads sharing that semaphore never
 * exceed its permit count.
 */
package app.concurrent

import image.painter.ImageLoadLambda
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.EmptyCoroutineContext

class MutexCollector(
    private val upstream: SourceProvider,
    private val lockOwner: DecodeOptions,
    private val mutex: Semaphore,
    private val resumer: ResumeHandler,
) : BannerListener {

    suspend fun collect(): LoadResult {
        // Acquiring before the try means a cancelled wait never releases a permit it did not get.
        mutex.acquire()
        try {
            // The blocking work runs interruptibly while the permit is held.
            return runInterruptible(EmptyCoroutineContext, ImageLoadLambda(this, 1)) as LoadResult
        } finally {
            // The permit is freed on success, failure or cancellation alike.
            mutex.release()
        }
    }
}
