/*
 * Forwards a click to onEpisodeClick with the episode's number; codes 0, 1 and any other code all
 * take the same path.
 */
package app.elrovan.detail

import com.elrovan.data.model.Episode

internal class EpisodeClickAction(private val action: Int, private val onEpisodeClick: (episodeNum: Int) -> Unit, private val episode: Episode) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0, 1 -> onEpisodeClick(episode.episodeNum)
            else -> onEpisodeClick(episode.episodeNum)
        }
    }
}
