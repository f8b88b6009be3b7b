/*
 * Shows a filter chip's count as small bold text that switches to the primary color when the chip
 * is selected.
 */
package app.message.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MessageFilterChipLabel(
    count: Int,
    selected: Boolean
) {
    // count is printed as it is, so zero or negative values are shown too.
    Text(
        text = count.toString(),
        modifier = Modifier.padding(8.dp, 4.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}
