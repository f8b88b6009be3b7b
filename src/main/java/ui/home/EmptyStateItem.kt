/*
 * Supplies a lazy-list item holding a fixed empty-category message, centered in a full-width Box
 * with 64dp padding and drawn in the theme's onSurfaceVariant color and bodyLarge style.
 */
package ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object EmptyStateItem {
    @Composable

    fun LazyItemScope.Content() {
        Box(Modifier.fillMaxWidth().padding(64.dp), Alignment.Center) {
            Text(
                "此分类暂无内容",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

}
