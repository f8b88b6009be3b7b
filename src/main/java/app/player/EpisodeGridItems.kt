/*
 * Renders one episode chip from the list at index, which must lie inside episodes.
 */
package app.player

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Episode

/**
 * 集数网格项
 */
@Composable
fun LazyGridItemScope.EpisodeGridItems(
    index: Int,
    episodes: List<Episode>,
    currentEpisodeNum: Int,
    isVip: Boolean,
    freeEpisodeLimit: Int,
    onEpisodeClick: (Episode) -> Unit,
    variant: Int
) {
    val ep = episodes[index]
    val selected = ep.episodeNum == currentEpisodeNum
    // Example: with limit 10 and not VIP, episode 11 not unlocked is locked, while episode 10
    // never is.
    val locked = !isVip && ep.episodeNum > freeEpisodeLimit && !ep.isUnlocked
    episodeChip(
        episodeNum = ep.episodeNum,
        selected = selected,
        locked = locked,
        onClick = { onEpisodeClick(ep) }
    )
}
