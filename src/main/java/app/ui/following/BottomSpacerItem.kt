/*
 * Emits a blank spacer 80 dp tall inside a lazy list item scope, adding vertical space without any
 * visible content.
 */
package app.ui.following

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable internal fun LazyItemScope.BottomSpacerItem() {
    Spacer(Modifier.height(80.dp))
}
