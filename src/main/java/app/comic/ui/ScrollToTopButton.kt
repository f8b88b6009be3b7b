/*
 * Supplies only the contents of a row: an arrow-to-top icon and a label in the primary color, 6dp
 * apart. Nothing here handles clicks, so any click behavior comes from the enclosing row or
 * button.
 */
package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ScrollToTopButton() {
    // The content description is null, so accessibility relies on the label that follows the icon.
    Icon(
        imageVector = Icons.Default.VerticalAlignTop,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
    Spacer(modifier = Modifier.width(6.dp))
    // This uses the same primary color as the icon, so the two read as one control.
    Text("移到顶部", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
}
