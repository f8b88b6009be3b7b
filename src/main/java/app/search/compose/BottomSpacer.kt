/*
 * Adds an empty item 80 dp tall to a lazy list; the LazyItemScope receiver only limits where it
 * can be called.
 */
package app.search.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.BottomSpacer() {
    Spacer(Modifier.height(80.dp))
}
