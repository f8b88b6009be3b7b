/*
 * Draws the outlined delete icon at 20 dp in the theme's onSurfaceVariant color, with a content
 * description so accessibility services announce it as delete.
 */
package app.ui.downloads

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DeleteIconLambda() {
    Icon(
        Icons.Outlined.Delete,
        contentDescription = "删除",
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
