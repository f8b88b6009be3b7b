/*
 * Lets one class stand in for three label-and-callback composables, with callers choosing between
 * them by mode.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable
import app.rank.screen.rankTopBar
import promote.ShareOptionButton

/** Shows one of three label-and-callback composables, picked by [mode]. */
internal class PlayButtonContent(
    private val label: String,
    private val onClick: () -> Unit,
    private val mode: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modes 0 and 1 each pick one composable; any other value, negative included, falls
        // through to rankTopBar.
        when (mode) {
            0 -> errorState(label, onClick)
            1 -> ShareOptionButton(label, onClick)
            else -> rankTopBar(label, onClick)
        }
    }
}
