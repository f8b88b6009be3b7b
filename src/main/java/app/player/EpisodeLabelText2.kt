/*
 * Shows a small translucent text label for an episode.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2

/**
 * 集标签文本。
 */
private class EpisodeLabelText2(private val label: String) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The text is 10sp white at 80% opacity, with 6dp of horizontal and 2dp of vertical
        // padding so it sits inset inside whatever backs it.
        Text(text = label, fontSize = 10.sp, color = Color.White.copy(alpha = 0.8f), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
    }
}
