package app.ui.compose2

import androidx.compose.runtime.MutableState

/** The confirm button of a dialog (DialogContentLambda case 0): closes it, then runs the callback. */
class StateCallbackAction(private val callback: () -> Unit, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = false
        callback()
    }
}

/** The send button of a dialog (DialogContentLambda case 2): hands the text of its field to the callback. */
class StateValueAction(private val callback: (String) -> Unit, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() = callback(state.value as String)
}
