package app.ui.compose2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.find.FindContentActions

/** The find-content record dialog's cancel button: DialogButtonContent's id 9 (code 23) in the one-argument form it is called in. */
@Composable
internal fun DialogButtonContent(state: MutableState<*>) {
    TextButton(onClick = { clickAction(state, 23) }) { FindContentActions.content(this) }
}

// Codes 0..4 flip a Boolean (password visibility); the others close their dialog.
@Suppress("UNCHECKED_CAST")
internal fun clickAction(state: MutableState<*>, code: Int) {
    val s = state as MutableState<Any?>
    s.value = if (code < 5) !(s.value as Boolean) else if (s.value is Boolean) false else null
}
