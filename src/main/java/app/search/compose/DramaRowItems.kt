/*
 * Renders one row of a two-column drama search grid from a list already split into rows. Each
 * drama becomes an equal-width cell that gets the current query text and a click handler
 * remembered per item, so recomposition reuses the handler.
 */
package app.search.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.comic.ui.ItemClickAction
import com.elrovan.data.model.Drama

internal class DramaRowItems(
    private val dramas: List<List<Drama>>,
    private val onItemAction: (Int, Drama) -> Unit,
    private val onItemSelect: (Drama) -> Unit,
    private val queryState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is past the last row, so the list's item count must match dramas.size.
        val rowItems = dramas[index]
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Positions assume at most two dramas per row; for example, row 3, column 0 gives
            // 3*2+0+1 = 7.
            rowItems.forEachIndexed { colIndex, drama ->
                // 1-based position of the item in the two-column grid
                val position = index * 2 + colIndex + 1
                SearchDramaGridItem(
                    drama = drama,
                    query = queryState.value,
                    onClick = remember(onItemAction, drama, position, onItemSelect) {
                        // The second argument is 2 here, while the comic rows pass 1.
                        ItemClickAction(position, 2, onItemAction, drama, onItemSelect)
                    },
                    modifier = Modifier.weight(1f)
                )
            }
            // A lone item in the last row gets an empty weighted partner, which keeps it at half
            // width.
            if (rowItems.size < 2) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
