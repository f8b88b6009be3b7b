/*
 * Provides one shared placeholder for indexed lazy-list items: a top-aligned column with two
 * skeleton boxes separated by a 6 dp spacer. The lambda captures no state, so a single companion
 * instance serves every placeholder slot.
 */
package app.search.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.rank.screen.skeletonBox
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

internal class SearchItemsLambda {
    companion object {
        val Instance: @Composable LazyItemScope.(Int) -> Unit = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                content = {
                    skeletonBox(110, 147)
                    Spacer(Modifier.height(6.dp))
                    skeletonBox(90, 14)
                }
            )
        }
    }
}
