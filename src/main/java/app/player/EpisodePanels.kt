/*
 * Wraps the player's two episode pickers. The landscape one is a 320 dp wide, full-height panel
 * that delegates to LandscapeEpisodePanel. The portrait one is a bottom sheet with a title and a
 * six-column episode grid. Both take the same drama data and turn a chosen episode into its
 * episode number before calling onEpisodeClick.
 */
package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elrovan.data.model.Episode

/** The player's landscape episode panel (EpisodePanelLandscape): LandscapeEpisodePanel at the right edge. */
@Composable
fun landscapeEpisodePanel(
    dramaId: Long, title: String, cover: String, badgeText: String?, episodes: List<Episode>, freeEpisodes: Int,
    currentEpisodeNum: Int, isSubscribed: Boolean, isAdLocked: Boolean, onDetailClick: () -> Unit,
    onEpisodeClick: (Int) -> Unit, onFollowClick: () -> Unit, onClose: () -> Unit, modifier: Modifier,
) {
    // Alpha 0xF0 leaves the dark surface slightly translucent, unlike the portrait sheet's fully
    // opaque 0xFF.
    Surface(modifier.fillMaxHeight().width(320.dp), color = Color(0xF01C1C1E)) {
        // When the panel is ad-locked, freeEpisodes is passed as the free limit; otherwise
        // Int.MAX_VALUE is passed, which no episode number reaches. The total count is the loaded
        // list's size.
        LandscapeEpisodePanel(cover, title, dramaId, currentEpisodeNum, episodes, episodes.size,
            if (isAdLocked) freeEpisodes else Int.MAX_VALUE, badgeText, isSubscribed, isAdLocked,
            onDetailClick, onFollowClick, onClose) { onEpisodeClick(it.episodeNum) }
    }
}

/** The player's portrait episode panel (EpisodePanelPortrait): a bottom sheet with the episode grid. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PortraitEpisodePanel(
    dramaId: Long, title: String, cover: String, badgeText: String?, episodes: List<Episode>, freeEpisodes: Int,
    currentEpisodeNum: Int, isSubscribed: Boolean, isAdLocked: Boolean, onDetailClick: () -> Unit,
    onEpisodeClick: (Int) -> Unit, onFollowClick: () -> Unit, onClose: () -> Unit, onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF1C1C1E)) {
        // The title counts all loaded episodes, so 24 episodes read 选集 · 共24集.
        Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { TitleText("选集 · 共${episodes.size}集", 16f, 0xFFFFFFFF) }
        // The grid has a fixed six columns, and heightIn caps it at 420 dp so a long list scrolls
        // inside the sheet instead of growing it.
        LazyVerticalGrid(GridCells.Fixed(6), Modifier.heightIn(max = 420.dp).padding(horizontal = 12.dp)) {
            // Each cell receives its index plus the whole list. Unlike the landscape panel, this
            // grid passes !isAdLocked and the raw freeEpisodes rather than substituting
            // Int.MAX_VALUE.
            items(episodes.size) { i ->
                EpisodeGridItems(i, episodes, currentEpisodeNum, !isAdLocked, freeEpisodes, { onEpisodeClick(it.episodeNum) }, 0)
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
