/*
 * Fetches one drama through the view model's repository and, on success, copies its details into
 * the player state. It then caches the non-empty cover and title in a key-value store under
 * per-drama keys. On failure, neither the state nor the cache changes.
 */
package app.player

import app.download.DramaProgressKt.kv
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.flow.update

suspend fun DramaLoader(viewModel: PlayerViewModel, dramaId: Long) {
    val result = viewModel.dramaRepository.getDrama(dramaId)
    if (result.isSuccess) {
        val drama = result.getOrThrow()
        viewModel.playerState.update {
            it.copy(
                dramaTitle = drama.title,
                dramaCover = drama.cover,
                dramaDescription = drama.description,
                categoryName = drama.category?.name,
                freeEpisodes = drama.freeEpisodes
            )
        }
        
        // Cache drama cover and title by drama id
        if (drama.cover.isNotEmpty()) {
            // Keys embed the id, for example drama 42 gives drama_42_cover; empty values are
            // skipped, so earlier cached entries stay.
            kv().encode("drama_${dramaId}_cover", drama.cover)
        }
        if (drama.title.isNotEmpty()) {
            kv().encode("drama_${dramaId}_title", drama.title)
        }
    }
}
