/*
 * Wraps the player screen in the app theme and passes the drama id, start episode, progress and
 * landscape flag straight through.
 */
package app.player

import androidx.compose.runtime.Composable
import app.theme.ElroVanTheme
import com.elrovan.ui.screens.player.PlayerActivity

/**
 * Back finishes the activity.
 */
@Composable
fun PlayerActivityContent(
    dramaId: Long,
    startEpisodeNum: Int,
    progress: Int,
    isGrid4Landscape: Boolean,
    activity: PlayerActivity
) {
    ElroVanTheme {
        PlayerScreen(
            dramaId = dramaId,
            episodeNum = startEpisodeNum,
            progressSec = progress,
            landscape = isGrid4Landscape,
            onBack = activity::finish
        )
    }
}
