/*
 * Calls updateSystemInfo once a minute while the flag stays set.
 */
package app.reader

import com.elrovan.ui.reader.ComicReaderActivity
import kotlinx.coroutines.delay

/** 标志开启期间每 60 秒刷新一次 */
suspend fun ComicReaderActivity.ReaderPollingLoop() {
    while (isRefreshLoopActive) {
        delay(60_000L)
        // The flag is checked again after the delay, so clearing it mid-wait skips the final
        // update.
        if (isRefreshLoopActive) updateSystemInfo()
    }
}
