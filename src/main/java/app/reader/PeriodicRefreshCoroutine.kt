/*
 * Loops until its coroutine is cancelled, waking each 60 seconds and, while the activity's
 * periodic refresh flag is set and progress can be computed, applying it to the activity.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.delay

/** 进度定时刷新 — 每 60s 更新阅读进度 */

internal class PeriodicRefreshCoroutine(
    val activity: ComicReaderActivity,
) {
    suspend fun run() {
        // 进度定时刷新 — 每 60s 更新阅读进度
        while (true) {
            delay(60_000L)
            if (activity.periodicRefreshEnabled) {
                val progress = activity.computeReadingProgress()
                if (progress != null) {
                    activity.applyProgress(progress, false, false)
                }
            }
        }
    }
}
