package app.message.ui

import androidx.compose.runtime.Composable

@Composable
fun TextLabel(
    text: String,
    x: Long,
    y: Long
) {
    // x and y are passed on as position and limit.
    NotifyPill(text = text, position = x, limit = y)
}
