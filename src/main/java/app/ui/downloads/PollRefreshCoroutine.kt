/*
 * Ticks the view model's countdown once a second while uiState's cooldown stays positive,
 * returning at once if no cooldown is running.
 */
package app.ui.downloads

import androidx.compose.runtime.State
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.delay

/**
 * 冷却运行中的轮询体：冷却期间每秒刷新一次。
 */
internal suspend fun pollRefresh(
    viewModel: DownloadsViewModel,
    uiState: State<DownloadsUiState>
) {
    if (uiState.value.cooldown <= 0) return
    while (uiState.value.cooldown > 0) {
        delay(1000L)
        viewModel.refreshCountdown()
    }
}
