package app.message.ui

import androidx.compose.runtime.Composable

@Composable
fun TextLabel(
    text: String,
    x: Long,
    y: Long
) {
    // x and y are the packed text and container colors.
    NotifyPill(text, androidx.compose.ui.graphics.Color(x.toULong()), androidx.compose.ui.graphics.Color(y.toULong()))
}
