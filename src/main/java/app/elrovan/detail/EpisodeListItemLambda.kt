/*
 * Renders the detail screen's episode grid item. It reads the last watched episode from the
 * observed screen state and the free-episode count from the captured drama. It then hands both to
 * the grid along with an adapter built from the click callback and the drama id.
 */
package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.elrovan.data.model.Drama

/** `DramaDetailScreen` 内 `item { … }` 里的 `LazyItemScope.() -> Unit`。 */
class EpisodeListItemLambda(
    val episodes: List<Any?>,
    val drama: Drama,
    val onEpisodeClick: (Long, Int, Int) -> Unit,
    val dramaId: Long,
    val watchPlanState: State<DramaDetailState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // Reading value during composition subscribes this item, so the grid gets the new
        // last-watched episode on recomposition.
        val state = watchPlanState.value
        val currentEpisode = state.lastWatchedEpisode
        val freeEpisodesCount = drama.freeEpisodes
        // Keyed on the callback and the id, the adapter is rebuilt only when either changes, so
        // the grid receives the same handler across other recompositions.
        val handleEpisodeClick = remember(onEpisodeClick, dramaId) {
            DramaIdAdapter(onEpisodeClick, dramaId)
        }
        episodeChipGrid(
            episodes = episodes,
            currentEpisode = currentEpisode,
            freeEpisodesCount = freeEpisodesCount,
            onEpisodeClick = handleEpisodeClick
        )
    }
}
