/*
 * Provides two tappable building blocks for the mine tab. One is a full-width card naming a
 * history list, with separate handlers for the card surface and its arrow button. The other is a
 * compact icon-over-label cell that reacts to a tap anywhere.
 */
package app.mine.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Tappable card naming one history list; the arrow runs the card's action. */
@Composable
fun clickableStatsCard(label: String, onClick: () -> Unit, onAction: () -> Unit) {
    // The card's own onClick handles taps on its surface, while the nested IconButton consumes
    // taps on the arrow and calls onAction instead.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // There is only start padding; the trailing IconButton brings its own touch area at the
        // end.
        Row(Modifier.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // The arrow's content description reuses the label, so accessibility services read the
            // list name for the button.
            IconButton(onClick = onAction) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, label) }
        }
    }
}

/** Icon over a short label; the whole cell is tappable. */
@Composable
fun clickableStatItem(icon: ImageVector, text: String, onClick: () -> Unit) {
    // clickable precedes padding, so the 8 dp margin around the icon and text is part of the tap
    // target.
    Column(Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The icon is tinted with the theme's primary color at a fixed 24 dp.
        Icon(icon, null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
        Text(text, fontSize = 12.sp)
    }
}
