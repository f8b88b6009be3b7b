/*
 * Wraps a list and an item builder in one of two ways: as an index-to-built-item function, or as
 * content added to a lazy list scope. For the scope, switchIndex selects one of three item
 * layouts.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import ui.home.ListItemAccessor
import app.comic.ui.ComicLambdaSelector
import app.comic.ui.LazyItemContent

/** Lambda for LazyRow contents and per-index item lookups; [switchIndex] picks the variant. */
class LazyListItemsLambda(
    val items: List<Any?>,
    val itemBuilder: (Any?) -> Any?,
    val switchIndex: Int
) {
    /**
     * Takes the same arguments with items and itemBuilder swapped.
     */
    constructor(itemBuilder: (Any?) -> Any?, items: List<Any?>, switchIndex: Int) :
            this(items, itemBuilder, switchIndex)

    /**
     * index must lie within items, or this throws.
     */
    operator fun invoke(index: Int): Any? = itemBuilder(items[index])

    operator fun invoke(scope: LazyListScope) {
        when (switchIndex) {
            // Adds one lazy item per element, keyed by COMIC_ID_GETTER so each item keeps its
            // identity when the list changes. Lazy lists require these keys to be unique.
            6 -> {
                scope.items(
                    count = items.size,
                    key = { index -> ComicLambdaSelector.COMIC_ID_GETTER(items[index]) },
                    contentType = { index -> ComicLambdaSelector.NULL_RESULT_5(items[index]) },
                    itemContent = LazyItemContent(items, itemBuilder, 0)
                )
            }
            28 -> {
                // Adds one unkeyed lazy item per entry of the list that r4.default__2.K returns
                // for items and 10. Branch 28 and the default branch differ only in the selector
                // numbers they pass to ListItemAccessor and LazyItemContent.
                val rowItems = r4.default__2.K(items, 10)
                scope.items(
                    count = rowItems.size,
                    key = null,
                    contentType = ListItemAccessor(rowItems, 3),
                    itemContent = LazyItemContent(rowItems, itemBuilder, 5)
                )
            }
            else -> {
                val rowItems = r4.default__2.K(items, 10)
                scope.items(
                    count = rowItems.size,
                    key = null,
                    contentType = ListItemAccessor(rowItems, 4),
                    itemContent = LazyItemContent(rowItems, itemBuilder, 6)
                )
            }
        }
    }
}
