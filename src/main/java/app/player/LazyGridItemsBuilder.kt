package app.player

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.elrovan.data.model.Episode

/**
 * Grid content as a function value: one item per episode, all sharing the current episode, lock
 * limits and click handler.
 */
class LazyGridItemsBuilder(
    val episodes: List<*>,
    val currentEpisodeNum: Int,
    val isVip: Boolean,
    val freeEpisodeLimit: Int,
    val onEpisodeClick: (Int) -> Unit,
    // 区分两处网格调用点，原样传给网格项
    val generatedMode: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        @Suppress("UNCHECKED_CAST") val list = episodes as List<Episode>
        p1.items(list.size) { i ->
            EpisodeGridItems(i, list, currentEpisodeNum, isVip, freeEpisodeLimit, { onEpisodeClick(it.episodeNum) }, generatedMode)
        }
    }
}
