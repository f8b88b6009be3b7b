/*
 * Renders one row of a two-column comic search grid from a list already split into rows. Each
 * comic becomes an equal-width cell that gets the current query text and a click handler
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
import com.elrovan.data.model.Comic

internal class ComicRowItems(
    private val comics: List<List<Comic>>,
    private val onItemAction: (Int, Comic) -> Unit,
    private val onItemSelect: (Comic) -> Unit,
    private val queryState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is past the last row, so the list's item count must match comics.size.
        val rowItems = comics[index]
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Positions assume at most two comics per row; for example, row 2, column 1 gives
            // 2*2+1+1 = 6.
            rowItems.forEachIndexed { colIndex, comic ->
                // 1-based position of the item in the two-column grid
                val position = index * 2 + colIndex + 1
                SearchComicGridItem(
                    comic = comic,
                    query = queryState.value,
                    onClick = remember(onItemAction, comic, position, onItemSelect) {
                        // The second argument is 1 here, while the drama rows pass 2.
                        ItemClickAction(position, 1, onItemAction, comic, onItemSelect)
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
        // Adds a 16 dp gap below each row, separate from the 12 dp spacing between columns.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
