/*
 * No-argument callback chosen by action code: 0 resets the view model, 1 applies filter 0, and any
 * other value applies filter 1.
 */
package app.ui.find

import com.elrovan.ui.screens.find.FindContentViewModel

class ViewModelActions(
    private val viewModel: FindContentViewModel,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> viewModel.reset()
            1 -> viewModel.updateFilter(0)
            else -> viewModel.updateFilter(1)
        }
    }
}
