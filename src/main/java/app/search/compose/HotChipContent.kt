/*
 * Draws a chip label whose look depends on the highlighted flag: highlighted chips show a fire
 * icon and bold text in the given tint, and plain chips show normal-weight text in the theme
 * color. The inputs are fixed at construction, and invoke reads them on each composition.
 */
package app.search.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HotChipContent(
    private val highlighted: Boolean,
    private val tint: Color,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The padding sits inside the row, so the chip grows with its text plus 14 dp on each side
        // and 8 dp above and below.
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 4 dp gap appear only when highlighted, so plain chips start
            // directly with text.
            if (highlighted) {
                Icon(
                    imageVector = Icons.Default.LocalFireDepartment,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = tint
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            // Highlighted text reuses the icon tint, so the icon and text match.
            Text(
                text = text,
                color = if (highlighted) tint else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
