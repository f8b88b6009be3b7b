/*
 * Scrolls the reader one step after each interval for as long as the activity's autoScroll flag
 * stays set.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.delay

suspend fun PollReaderCoroutine(activity: ComicReaderActivity) {
    while (activity.autoScroll) {
        delay(activity.autoScrollIntervalMs)
        // Rechecks the flag after the wait, so stopping during the delay prevents one last scroll.
        if (!activity.autoScroll) break
        activity.listScrollTo(1)
        activity.autoScrolled = true
    }
}
