/*
 * Suspending task that waits 500 milliseconds, then asks the activity for a pending scroll
 * position and hands it back to the activity only if it is non-null.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * ComicReaderActivity 延迟处理逻辑
 */
class ReaderDelayedLoad(
    private val activity: ComicReaderActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 延迟后处理待定的滚动位置
        delay(500)
        activity.pendingScrollPosition()?.let { position ->
            activity.handlePendingScroll(position)
        }
    }
}
