/*
 * Callable that hands the state's value, read at call time, to onValue.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState

internal class StringStateAction(
    private val state: MutableState<String>,
    private val onValue: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onValue(state.value)
    }
}
