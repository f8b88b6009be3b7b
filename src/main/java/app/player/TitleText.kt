/*
 * Renders text by delegating to seekAnimationOverlay, passing color before fontSize.
 */
package app.player

import androidx.compose.runtime.Composable

@Composable
fun TitleText(text: String, fontSize: Float, color: Long) {
    seekAnimationOverlay(text, color, fontSize)
}
