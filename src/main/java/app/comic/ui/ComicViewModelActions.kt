/*
 * Turns an integer code into one ComicViewModel call, so one no-argument callback class can serve
 * several controls. Codes 6 to 9 repeat codes 0 to 3. Code 3 and code 9 clear the error before
 * calling reloadComics(true).
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicViewModel

class ComicViewModelActions(private val viewModel: ComicViewModel, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                viewModel.loadMore()
            }

            1 -> {
                viewModel.refresh()
            }

            2 -> {
                viewModel.loadComics()
            }

            3 -> {
                viewModel.clearError()
                viewModel.reloadComics(true)
            }

            4 -> {
                viewModel.retry()
            }

            5 -> {
                viewModel.setExpanded(true)
            }

            6 -> {
                viewModel.loadMore()
            }

            7 -> {
                viewModel.refresh()
            }

            8 -> {
                viewModel.loadComics()
            }

            9 -> {
                viewModel.clearError()
                viewModel.reloadComics(true)
            }

            else -> {
                // Reached by code 10 and above and by negative codes, so each of them retries like
                // code 4.
                viewModel.retry()
            }
        }
    }
}
