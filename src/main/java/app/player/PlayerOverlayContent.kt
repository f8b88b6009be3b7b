/*
 * Draws the episode chip, passing every argument straight through.
 */
package app.player

import androidx.compose.runtime.Composable

@Composable
internal fun PlayerOverlayContent(selectedIndex: Int, enabled: Boolean, visible: Boolean, onClick: () -> Unit) {
    episodeChip(selectedIndex, enabled, visible, onClick)
}
