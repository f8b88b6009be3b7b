/*
 * Draws a small white ad label. The object's composable invoke operator lets callers write
 * AdLabelText().
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 广告标签 */
object AdLabelText {
    @Composable
    operator fun invoke() {
        // The 8 by 4 dp padding, white color and 12 sp size are fixed here and not taken from the
        // theme.
        Text(
            text = "广告",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
