/*
 * Shows the current sort's label followed by a down arrow, as small, medium-weight text inside a
 * row.
 */
package app.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.CategoryFilterLabel(labelState: MutableState<DiscoverSort>) {
    // Reading labelState.value here makes the text recompose whenever the state changes.
    Text(
        labelState.value.label + " ▼",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
}
