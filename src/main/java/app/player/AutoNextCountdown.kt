/*
 * Counts down three seconds through Compose state the UI can observe, then moves the player to the
 * following episode; autoPlayEnabled gates the run and is cleared afterwards.
 */
package app.player

import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.delay

/**
 * 自动下一集倒计时
 */
private class AutoNextCountdown(
    private val viewModel: PlayerViewModel,
    private val autoPlayEnabled: androidx.compose.runtime.MutableState<Boolean>,
    private val secondsLeft: androidx.compose.runtime.MutableState<Int>
) {
    suspend fun run() {
        if (!autoPlayEnabled.value) return

        secondsLeft.value = 3
        while (secondsLeft.value > 0) {
            delay(1000)
            secondsLeft.value = secondsLeft.value - 1
        }
        // Cleared before advancing, so a later run returns at once until re-enabled.
        autoPlayEnabled.value = false
        val state = viewModel.playerStateFlow.value
        if (state.currentEpisode < state.episodes.size) {
            viewModel.selectEpisode(state.currentEpisode + 1)
        }
    }
}
