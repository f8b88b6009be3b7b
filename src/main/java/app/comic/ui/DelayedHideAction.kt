/*
 * Waits two seconds, then tells the view model to clear its loading state.
 */
package app.comic.ui

import com.elrovan.ui.screens.comic.ComicDetailViewModel
import kotlinx.coroutines.delay

class DelayedHideAction(private val viewModel: ComicDetailViewModel) {
    suspend operator fun invoke() {
        // If the coroutine is cancelled during the delay, clearLoading is never reached.
        delay(2000); viewModel.clearLoading()
    }
}
