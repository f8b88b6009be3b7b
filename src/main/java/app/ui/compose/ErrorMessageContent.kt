package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** An error's text in a dialog; kind 6 is the message centre's delete-error dialog. */
@Composable
internal fun ErrorMessageContent(message: String, kind: Int) {
    when (kind) {
        6 -> Text(message)
    }
}
