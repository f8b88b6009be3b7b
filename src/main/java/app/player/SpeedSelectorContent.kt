/*
 * Renders a speed picker panel with a title row and close button, a thin divider, and one tappable
 * chip per speed. It keeps no state: taps only report through onSpeedSelected or onClose, so the
 * caller must update currentSpeed for the highlight to move.
 */
package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun SpeedSelectorContent(
    onClose: () -> Unit,
    speeds: List<Float>,
    currentSpeed: Float,
    onSpeedSelected: (Float) -> Unit
) {
    // The 20 dp vertical padding frames the whole panel, while each row sets its own horizontal
    // inset.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 20.dp),
        Arrangement.Top
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 0.dp),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically
        ) {
            Text("\u64ad\u653e\u500d\u901f", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A 36 dp button gives the 24 dp icon a larger touch area.
            IconButton({ onClose() }, Modifier.size(36.dp)) {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White, modifier = Modifier.size(24.dp))
            }
        }
        Spacer(Modifier.height(16.dp))
        Divider(
            Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )
        Spacer(Modifier.height(16.dp))
        // SpaceEvenly puts equal gaps around the chips, and this Row neither wraps nor scrolls.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
            Arrangement.SpaceEvenly
        ) {
            for (entry in speeds) {
                val speed = entry.toFloat()
                // Selection uses exact float equality, so the 1.5f chip lights only when
                // currentSpeed is exactly 1.5f.
                val isSelected = speed == currentSpeed
                // Speed 1.0 gets a fixed label, and others show the number plus x: 1.5f gives
                // "1.5x" and 2.0f gives "2.0x".
                val label = if (speed == 1.0f) "\u6b63\u5e38" else "${speed}x"
                // A selected chip uses the primary color and the others use the background color.
                // Tapping reports the chip's own speed.
                Surface(
                    onClick = { onSpeedSelected(speed) },
                    shape = RoundedCornerShape(8.dp),
                    color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background
                ) {
                    // SpeedOptionText returns a composable lambda, which is invoked at once to
                    // draw the label.
                    SpeedOptionText(label, isSelected)()
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
