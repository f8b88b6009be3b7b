/*
 * Supplies a single shared row-scoped label for the search button: the 搜索 text at 15 sp and medium
 * weight. Its color is the theme's primary color, which is looked up from MaterialTheme on each
 * composition.
 */
package app.search.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class SearchButtonLabelLambda {
    companion object {
        val Instance: @Composable RowScope.() -> Unit = {
            Text(
                text = "搜索",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
