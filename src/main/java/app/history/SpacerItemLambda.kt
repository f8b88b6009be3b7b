/*
 * Declares a LazyItemScope extension that emits only an empty spacer, leaving 80 dp of blank space
 * after the items before it.
 */
package app.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Bottom spacing item for the history list.
@Composable
fun LazyItemScope.SpacerItemLambda() {
    Spacer(Modifier.height(80.dp))
}
