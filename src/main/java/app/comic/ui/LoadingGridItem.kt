/*
 * Draws the footer cell of a lazy grid, showing a small spinner in the theme's primary color while
 * more items load.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyGridItemScope.LoadingGridItem(isLoadingMore: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 4.dp, 0.dp, 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 24dp spacer matches the spinner's size, so the footer keeps the same height whether
        // or not loading is in progress.
        if (isLoadingMore) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.primary)
        else Spacer(Modifier.height(24.dp))
    }
}
