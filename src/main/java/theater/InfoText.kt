/*
 * Draws a small caption in 10sp white text at 80 percent opacity, with slight horizontal and
 * vertical padding, for short info labels.
 */
package theater

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun InfoText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White.copy(alpha = 0.8f),
        fontSize = 10.sp
    )
}
