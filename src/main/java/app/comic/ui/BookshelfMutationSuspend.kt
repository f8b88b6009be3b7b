package app.comic.ui

import com.elrovan.ui.screens.comic.ComicViewModel

/**
 * Subscribes to [BookshelfEvents.mutations] and delegates each mutation to
 * [ComicViewModel.applyBookshelfMutation].
 */
class BookshelfMutationSuspend(
    private val viewModel: ComicViewModel,
) {
    suspend operator fun invoke() {
        // Suspends while collecting and returns only when the flow completes or the coroutine is
        // cancelled.
        BookshelfEvents.mutations.collect(viewModel::applyBookshelfMutation)
    }
}
