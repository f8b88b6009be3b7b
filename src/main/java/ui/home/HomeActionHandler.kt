/*
 * Callable home-screen actions chosen by a fixed index: invoke always runs perform, which maps 0
 * and 2 to loadDramas(false), 1 to refreshComics, 3 to refreshDramas and any other index to
 * loadMore.
 */
package ui.home

import com.elrovan.ui.screens.home.HomeViewModel

class HomeActionHandler(
    private val viewModel: HomeViewModel,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> perform()
            1 -> perform()
            2 -> perform()
            3 -> perform()
            else -> perform()
        }
    }

    fun perform() {
        when (index) {
            0 -> viewModel.loadDramas(false)
            1 -> viewModel.refreshComics()
            2 -> viewModel.loadDramas(false)
            3 -> viewModel.refreshDramas()
            else -> viewModel.loadMore()
        }
    }
}
