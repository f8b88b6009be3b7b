/*
 * Wraps the bookshelf edit bar in a full-width surface-coloured Surface with 8dp tonal elevation,
 * passing through the select-all and delete callbacks and the selected ids it was built with.
 */
package app.comic.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BookshelfSurfaceLambda(
    private val onSelectAll: () -> Unit,
    private val onDelete: () -> Unit,
    private val selectedIds: Set<String>
) {
    /**
     * The AnimatedVisibilityScope receiver means Content can only be called inside an
     * AnimatedVisibility content block, which animates this bar in and out.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 8.dp
        ) {
            BookshelfEditBar(onSelectAll, onDelete, selectedIds)
        }
    }
}
