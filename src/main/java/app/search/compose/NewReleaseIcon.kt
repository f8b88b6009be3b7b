/*
 * Draws the filled new-releases glyph at 20 dp in a fixed tint, with a null content description,
 * so accessibility services treat it as decorative.
 */
package app.search.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun NewReleaseIcon() {
    // The 0xFF high byte of this packed ARGB value makes the colour fully opaque.
    Icon(
        Icons.Default.NewReleases, null, Modifier.size(20.dp),
        Color(0xFF22C55E)
    )
}
