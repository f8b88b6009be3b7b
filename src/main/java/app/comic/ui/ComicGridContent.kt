/*
 * Fills a lazy grid with one cell per comic, each drawn by ComicItem. When selection is enabled,
 * each cell also gets a round badge that shows whether the comic's id is in selectedIds. After the
 * comic cells, it can add one full-width loading cell. The class is itself a function of
 * LazyGridScope, so an instance can be passed anywhere grid content is expected. All inputs are
 * fixed when it is built, so a changed list or selection needs a new instance.
 */
package app.comic.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.elrovan.data.model.Comic

class ComicGridContent(
    private val comics: List<Comic>,
    private val showLoadMore: Boolean,
    private val selected: Boolean,
    private val onItemClick: (Comic) -> Unit,
    private val selectionEnabled: Boolean,
    private val selectedIds: Set<Long>,
    private val showFooter: Boolean
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Each cell is keyed by the id that ComicLambdaSelector takes from its comic, so ids must
        // be unique across the list. The !! makes a null id throw while the grid is built.
        scope.items(comics.size, key = { ComicLambdaSelector.COMIC_ID_GETTER_ALT(comics[it])!! }, contentType = { ComicLambdaSelector.NULL_RESULT_10(comics[it]) }) { idx ->
            val comic = comics[idx]
            Box {
                // The selected flag is passed to every item as showRecentTag. A click always
                // reports the comic, whether or not selection mode is on.
                ComicItem(comic = comic, showRecentTag = selected) { onItemClick(comic) }
                if (selectionEnabled) {
                    val selectedItem = selectedIds.contains(comic.id)
                    // The badge is a 22dp circle in the top-start corner. It is filled with the
                    // theme's primary color when selected, and is otherwise translucent black with
                    // a white 1.5dp outline.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(if (selectedItem) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = 0.4f))
                            .then(if (!selectedItem) Modifier.border(1.5.dp, Color.White, CircleShape) else Modifier),
                        contentAlignment = Alignment.Center
                    ) {
                        if (selectedItem) {
                            Icon(
                                Icons.Filled.Check,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
            }
        }
        if (showLoadMore) {
            // The footer cell spans the whole row. showFooter decides whether it is drawn as
            // loading more.
            scope.item(span = { ComicLambdaSelector.FULL_SPAN_ITEM(this) as GridItemSpan }) {
                LoadingGridItem(
                    isLoadingMore = showFooter
                )
            }
        }
    }
}
