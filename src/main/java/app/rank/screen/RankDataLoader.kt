/*
 * Loads one rank list into the view model's uiState. It first marks loading, then asks the view
 * model's comicRepository for comics or dramas, depending on the tab. Entries with a null title or
 * cover are dropped, and the rest are stored while the other tab's list is emptied. A failure
 * stores the message from FeatureFlags.errorMessage instead.
 */
package app.rank.screen

import com.elrovan.ui.screens.rank.RankListViewModel
import app.model.FeatureFlags
import kotlinx.coroutines.flow.update

/**
 * 排行榜数据加载器
 */
object RankDataLoader {

    suspend fun load(
        viewModel: RankListViewModel,
        isComicTab: Boolean,
        category: String,
        rankType: Int
    ) {
        // The old error is cleared up front, so a message from an earlier failed load does not
        // stay on screen during a new one.
        viewModel.uiState.update { it.copy(isLoading = true, error = null) }
        val repo = viewModel.comicRepository

        if (isComicTab) {
            repo.loadChapter(rankType, category)
                .onSuccess { comics ->
                    val valid = comics.filter { it != null && it.title != null && it.cover != null }
                    viewModel.uiState.update {
                        // The drama list is emptied so that only the requested tab's entries
                        // remain in state.
                        it.copy(isLoading = false, comics = valid, dramas = emptyList())
                    }
                }
                .onFailure { e ->
                    viewModel.uiState.update {
                        // On failure, the comic and drama lists from the previous load are left as
                        // they were; only the loading flag and error change.
                        it.copy(isLoading = false, error = FeatureFlags.errorMessage(e))
                    }
                }
        } else {
            repo.loadChapterPage(rankType, category)
                .onSuccess { dramas ->
                    val valid = dramas.filter { it != null && it.title != null && it.cover != null }
                    viewModel.uiState.update {
                        it.copy(isLoading = false, dramas = valid, comics = emptyList())
                    }
                }
                .onFailure { e ->
                    viewModel.uiState.update {
                        it.copy(isLoading = false, error = FeatureFlags.errorMessage(e))
                    }
                }
        }
    }
}
