/*
 * Shows an 18 dp white icon for the current gesture mode: a sun when the state holds "brightness",
 * and a speaker for any other value.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BrightnessVolumeIcon(modeState: MutableState<String>) {
    // Reading modeState.value here recomposes the icon whenever the mode changes. The null
    // description keeps screen readers from announcing it.
    Icon(
        imageVector = if (modeState.value == "brightness") Icons.Default.LightMode else Icons.Default.VolumeUp,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.White
    )
}
