/*
 * Holds one shared lazy-list item composable that centers a small circular spinner across the full
 * row width. The lambda captures no state, so the companion keeps a single instance that every
 * caller reuses.
 */
package app.search.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LoadingIndicatorLambda {
    companion object {
        val Instance: @Composable LazyItemScope.() -> Unit = {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is 24 dp with a 2 dp stroke, so the row stays compact inside the
                // box's 12 dp vertical padding.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
