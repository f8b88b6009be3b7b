/*
 * Preloads a draw ad for the activity when the current player state calls for one.
 */
package app.player

import android.app.Activity
import androidx.compose.runtime.State
import com.elrovan.ad.DrawAdManager

class AdPreloadTask(
    private val activity: Activity?,
    private val uiState: State<PlayerUiState>,
) {
    suspend fun run() {
        val isDramaAdMode = uiState.value.isDramaAdMode
        // Preloading is skipped when ad mode is off, there are no episodes, no activity was given,
        // or a draw ad is already showing.
        if (isDramaAdMode && uiState.value.episodes.isNotEmpty() && activity != null && !uiState.value.showDrawAd) {
            DrawAdManager.preload(activity)
        }
    }
}
