/*
 * Loads all promotion data in parallel: it sets loading, starts four loaders as async children of
 * the given scope, then clears loading once all have finished.
 */
package promote

import com.elrovan.ui.screens.promote.PromoteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadInviteDataCoroutine(
    val viewModel: PromoteViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = viewModel.uiState.value.copy(loading = true)

        val jobs = listOf(
            scope.async { PromoteInfoLoader(viewModel).run() },
            scope.async { PromoteConfigLoader(viewModel).run() },
            scope.async { FreeAdTimeLoader(viewModel).run() },
            scope.async { viewModel.PromoteDataLoader() },
        )
        // await rethrows a loader's failure, so the next line runs only after all four jobs
        // complete.
        jobs.forEach { it.await() }
        viewModel.uiState.value = viewModel.uiState.value.copy(loading = false)
    }
}
