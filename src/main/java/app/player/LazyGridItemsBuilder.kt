package app.player

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

/**
 * Grid content as a function value: one item per episode, all sharing the column count, selection
 * and click handler.
 */
class LazyGridItemsBuilder(
    val episodes: List<*>,
    val columnCount: Int,
    val isNeighborVisible: Boolean,
    val selectedEpisodeNo: Int,
    val onEpisodeClick: (Int) -> Unit,
    // 区分两处网格调用点，原样传给网格项
    val generatedMode: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        p1.items(episodes) { episode ->
            EpisodeGridItems(episode, columnCount, isNeighborVisible, selectedEpisodeNo, onEpisodeClick, generatedMode)
        }
    }
}
