/*
 * Draws a 52 dp circular floating button with a 4 dp shadow. Inside, a centered column shows an 18
 * dp icon over a 9 sp label, both in the theme's primary color. The public function owns the click
 * handling, shape and size, while the private one only lays out the icon and text.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface

@Composable
private fun FloatingNavButtonContent(icon: ImageVector, label: String) {
    // Filling the whole surface makes the centering apply within the circle rather than around the
    // column's own content.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, label, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
        Text(label, fontSize = 9.sp, color = MaterialTheme.colorScheme.primary)
    }
}

/** Round floating shortcut: icon over its label, the label doubling as content description. */
@Composable
fun floatingNavButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = CircleShape, shadowElevation = 4.dp, modifier = Modifier.size(52.dp)) {
        FloatingNavButtonContent(icon, contentDescription)
    }
}
