/*
 * Draws the filled star glyph at 20 dp in a fixed opaque tint, with a null content description so
 * it counts as decorative.
 */
package app.search.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun StarIcon() {
    // The colour is a packed ARGB value, and its 0xFF high byte gives full alpha.
    Icon(
        Icons.Default.Star, null, Modifier.size(20.dp),
        Color(0xFFFFB347)
    )
}
