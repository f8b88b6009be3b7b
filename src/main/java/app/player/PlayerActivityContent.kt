package app.player

import androidx.compose.runtime.Composable
import app.theme.ElroVanTheme
import com.elrovan.ui.screens.player.PlayerActivity

/**
 * episodeIndex becomes PlayerScreen's episodeNum unchanged. Back finishes the activity, and
 * orientation requests go to PlayerActivity.
 */
@Composable
fun PlayerActivityContent(
    dramaId: Long,
    seasonNum: Int,
    episodeIndex: Int,
    fullscreen: Boolean,
    activity: PlayerActivity
) {
    ElroVanTheme {
        PlayerScreen(
            dramaId = dramaId,
            seasonNum = seasonNum,
            episodeNum = episodeIndex,
            fullscreen = fullscreen,
            onBack = activity::finish,
            onOrientation = activity::onOrientation
        )
    }
}
