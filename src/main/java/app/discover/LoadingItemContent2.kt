/*
 * Supplies a lazy-grid item that shows a 24 dp loading spinner in the theme's primary color,
 * centered in a full-width box with 16 dp padding on every side.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LoadingItemContent2 {
    /**
     * As a val on an object, this is one lambda instance that every call site shares.
     */
    val instance: @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.() -> Unit = { Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colorScheme.primary) } }
}
