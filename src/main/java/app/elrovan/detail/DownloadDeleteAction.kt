/*
 * Runs one of two actions chosen by an integer code. Code 0 reads the detail UI state and calls a
 * three-argument callback with the download id, episode and progress. Any other code deletes a
 * download through DownloadsViewModel and then sets the held state to null. target and state must
 * have the types each code casts them to, or the casts throw.
 */
package app.elrovan.detail

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.launch

internal class DownloadDeleteAction(private val action: Int, private val target: Any, private val downloadId: Long, private val state: State<*>) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                val state = state.value as DramaDetailUiState
                val episodeNum = state.lastWatchedEpisode ?: 1
                // Progress is used only when a last-watched episode exists; for example, with no
                // episode and a progress of 30, the callback gets episode 1 and progress 0.
                val progress = state.lastWatchedEpisode?.let { state.progress } ?: 0
                (target as Function3<Long, Int, Int, Unit>).invoke(downloadId, episodeNum, progress)
            }
            else -> {
                val it = target as DownloadsViewModel
                // The delete runs asynchronously, so the state is nulled before it finishes.
                it.deleteComic(downloadId)
                (state as MutableState<Any?>).value = null
            }
        }
    }
}
