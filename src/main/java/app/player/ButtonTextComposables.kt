/*
 * Renders one of three fixed button labels inside a RowScope, chosen by the kind code that each
 * companion instance sets.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class ButtonTextComposables(val kind: Int) {

    companion object {
        val ExitButtonText = ButtonTextComposables(0)
        val ExitButtonTextLarge = ButtonTextComposables(1)
        val CancelButtonText = ButtonTextComposables(2)
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Kind 0 gives the exit label at 14sp in onSurfaceVariant, kind 1 the same label at the
        // theme's default size, and any other value the cancel label in the default color.
        when (kind) {
            0 -> Text(
                text = "退出观看",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
            1 -> Text(
                text = "退出观看",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            else -> Text(
                text = "取消",
                fontSize = 14.sp
            )
        }
    }
}
