/*
 * Shows a lock icon and bold text side by side, vertically centred, as a heading that prompts the
 * user to keep watching; colours come from the current Material theme.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LockedIconTextRow() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null content description leaves the icon undescribed for accessibility; the text
        // beside it carries the meaning.
        Icon(Icons.Outlined.Lock, null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text("继续观看漫剧", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
    }
}
