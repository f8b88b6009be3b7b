package promote

import com.elrovan.ui.screens.promote.PromoteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadInviteDataCoroutine(
    val viewModel: PromoteViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = viewModel.uiState.value.copy(loading = true)

        // The four loaders run concurrently in the given scope.
        val jobs = listOf(
            scope.async { PromoteInfoLoader(viewModel)() },
            scope.async { PromoteConfigLoader(viewModel)() },
            scope.async { FreeAdTimeLoader(viewModel)() },
            scope.async { PromoteDataLoader(viewModel)() },
        )
        // If any loader throws, await rethrows, so loading stays true.
        jobs.forEach { it.await() }
        viewModel.uiState.value = viewModel.uiState.value.copy(loading = false)
    }
}
