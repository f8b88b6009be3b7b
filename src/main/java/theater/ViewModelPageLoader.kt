/*
 * Reloads the list from page 1: it marks the state loading and clears any error, then replaces the
 * list on success or stores an error message on failure.
 */
package theater

import com.elrovan.data.model.PageData
import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.flow.update
import util.errorMessage

private suspend fun TheaterViewModel.ViewModelPageLoader() {
    _state.update { it.copy(isLoading = true, error = null, page = 1) }
    repository.loadPage(1).fold(
        onSuccess = { data: PageData ->
            _state.update {
                it.copy(
                    isLoading = false,
                    list = data.list, page = 1, hasMore = data.list.size >= data.pageSize
                )
            }
        },
        onFailure = { e ->
            _state.update { it.copy(isLoading = false, error = errorMessage(e)) }
        }
    )
}
