/*
 * Two public composables that forward every argument unchanged and in order, one to a landscape
 * and one to a portrait episode panel. They only add defaults: not subscribed, not ad-locked and
 * an empty next-episode callback, plus a default modifier in the landscape one. The portrait
 * variant takes an immersive-mode callback in place of a modifier.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elrovan.data.model.Episode

@Composable
fun EpisodePanelLandscape(
    dramaId: Long,
    title: String,
    cover: String,
    description: String,
    episodes: List<Episode>,
    freeEpisodes: Int,
    currentEpisodeNum: Int,
    isSubscribed: Boolean = false,
    isAdLocked: Boolean = false,
    onBack: () -> Unit,
    onEpisodeClick: (Int) -> Unit,
    onUnlock: () -> Unit,
    onNextEpisode: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Arguments are positional, so their order must match landscapeEpisodePanel's parameter list
    // exactly.
    landscapeEpisodePanel(
        dramaId, title, cover, description, episodes, freeEpisodes,
        currentEpisodeNum, isSubscribed, isAdLocked,
        onBack, onEpisodeClick, onUnlock, onNextEpisode, modifier
    )
}

@Composable
fun EpisodePanelPortrait(
    dramaId: Long,
    title: String,
    cover: String,
    description: String,
    episodes: List<Episode>,
    freeEpisodes: Int,
    currentEpisodeNum: Int,
    isSubscribed: Boolean = false,
    isAdLocked: Boolean = false,
    onBack: () -> Unit,
    onEpisodeClick: (Int) -> Unit,
    onUnlock: () -> Unit,
    onNextEpisode: () -> Unit = {},
    onImmersiveMode: () -> Unit
) {
    // Also positional; onImmersiveMode sits last, where the landscape call passes modifier.
    PortraitEpisodePanel(
        dramaId, title, cover, description, episodes, freeEpisodes,
        currentEpisodeNum, isSubscribed, isAdLocked,
        onBack, onEpisodeClick, onUnlock, onNextEpisode, onImmersiveMode
    )
}
