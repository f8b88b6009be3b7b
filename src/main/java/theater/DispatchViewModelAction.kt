/*
 * Wraps a TheaterViewModel as a no-argument callback; invoking it asks that view model to dispatch
 * its view-all action.
 */
package theater

import com.elrovan.ui.screens.theater.TheaterViewModel

class DispatchViewModelAction(
    private val viewModel: TheaterViewModel,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // both variants make the same call
        when (variant) {
            0 -> viewModel.dispatchViewAll()
            else -> viewModel.dispatchViewAll()
        }
    }
}
