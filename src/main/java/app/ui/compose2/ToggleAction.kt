/*
 * Two callables for UI events: one clears a Boolean state unless dismiss is true, the other
 * forwards its fixed flag to SearchViewModel.onToggle.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.search.SearchViewModel

internal class ToggleAction(
    private val state: MutableState<Boolean>,
    private val dismiss: Boolean
) : () -> Unit {
    override fun invoke() {
        if (!dismiss) {
            state.value = false
        }
    }
}

class SearchToggleAction(
    private val viewModel: SearchViewModel,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.onToggle(enabled)
    }
}
