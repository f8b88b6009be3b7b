/*
 * Captures every argument PlayerScreen needs and calls PlayerScreen with them when invoked in
 * composition, passing them unchanged and in the same order.
 */
package app.player

import androidx.compose.runtime.Composable
import com.elrovan.ui.screens.player.PlayerViewModel

class PlayerControlsContent(
    private val color: Long,
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val isEnabled: Boolean,
    private val viewModel: PlayerViewModel,
    private val onDismiss: () -> Unit,
    private val onSpeedSelected: (Int) -> Unit
) {

    @Composable
    operator fun invoke() {
        PlayerScreen(color, selectedIndex, itemCount, isEnabled, viewModel, onDismiss, onSpeedSelected)
    }
}
