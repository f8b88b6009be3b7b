/*
 * If polling is enabled, asks the downloads view model to refresh repeatedly for as long as the
 * calling coroutine lives.
 */
package app.ui.downloads

import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.delay

internal class PollingJob(
    private val pollingEnabled: Boolean,
    private val viewModel: DownloadsViewModel,
) {
    suspend fun run() {
        // When disabled, it returns immediately.
        if (!pollingEnabled) return
        // Refreshes every 1.2 seconds until the coroutine is cancelled.
        while (true) {
            // delay is cancellable, so cancelling the caller ends the loop here.
            delay(1200)
            viewModel.refresh()
        }
    }
}
