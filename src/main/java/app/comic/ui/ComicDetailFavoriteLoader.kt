/*
 * Refreshes one comic's favourite flag from the server in the view model's scope, stores it in
 * preferences, then mirrors it into both the loaded comic and the state's isFavorited field.
 */
package app.comic.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ComicDetailViewModel.ComicDetailFavoriteLoader(comicId: Long) {
    viewModelScope.launch {
        try {
            val response = apiService.getComicDetail(comicId)
            // Any other code or null data leaves preferences and UI state unchanged.
            if (response.code == 0 && response.data != null) {
                val isFavorited = response.data.isFavorited
                preferenceManager.setComicFavorite(comicId, isFavorited)
                _uiState.update {
                    // If no comic is loaded yet, comic stays null while isFavorited is still set.
                    it.copy(
                        comic = it.comic?.copy(isFavorited = isFavorited),
                        isFavorited = isFavorited,
                    )
                }
            }
        } catch (e: Exception) {
            // 忽略网络错误
            e.message
        }
    }
}
