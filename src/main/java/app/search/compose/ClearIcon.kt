/*
 * Draws the filled close glyph at 18 dp, tinted white at half opacity, with a Chinese content
 * description.
 */
package app.search.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ClearIcon() {
    // The second argument is the label read by accessibility services; copy(0.5f) keeps white but
    // sets alpha to 0.5.
    Icon(
        Icons.Default.Close, "清除", Modifier.size(18.dp),
        Color.White.copy(0.5f)
    )
}
