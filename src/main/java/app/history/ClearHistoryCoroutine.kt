package app.history

import com.elrovan.ui.screens.history.ComicHistoryViewModel
import kotlinx.coroutines.flow.update

// Clears the comic history on the server; on failure only the clear flag is reset.
suspend fun ComicHistoryViewModel.ClearHistoryCoroutine() {
    try {
        // Success leaves the local state unchanged; any Exception is caught and never rethrown.
        apiService.clearComicHistory()
    } catch (e: Exception) {
        uiState.update { it.copy(showClearDialog = false) }
    }
}
