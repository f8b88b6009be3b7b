/*
 * Emits a fixed 80 dp empty spacer as a lazy-list item, giving the list extra blank room after its
 * last row.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.BottomSpacerItem() {
    Spacer(modifier = Modifier.height(80.dp))
}
