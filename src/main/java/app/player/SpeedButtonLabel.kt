/*
 * Shows the playback speed inside a row, with a fixed word at exactly 1f and otherwise the value
 * followed by x, such as "1.5x".
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class SpeedButtonLabel(private val speedState: androidx.compose.runtime.MutableState<Float>) {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        androidx.compose.material3.Text(
            text = if (speedState.value == 1f) "倍速" else "${speedState.value}x",
            color = Color.White, fontSize = 14.sp
        )
    }
}
