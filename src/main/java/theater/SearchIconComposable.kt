/*
 * Draws the default Material search icon in white at 24dp; the fixed contentDescription string is
 * the label screen readers announce for it.
 */
package theater

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun SearchIconComposable() {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "搜索",
        tint = Color.White,
        modifier = Modifier.size(24.dp)
    )
}
