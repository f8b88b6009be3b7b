/*
 * Shows the label of the selected DiscoverSort followed by a down-pointing triangle, as
 * medium-weight 13 sp text inside a row.
 */
package app.discover

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class SortLabelText(private val selectedSort: MutableState<DiscoverSort>) {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.content() {
        // component1() reads the state's value, so the text recomposes whenever the selected sort
        // changes.
        Text(text = "${selectedSort.component1().label} \u25bc", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }

}
