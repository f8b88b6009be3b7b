/*
 * Span lambda for lazy grids: with gender 2, 4 or 5 every item spans two columns, and with any
 * other gender it returns null.
 */
package app.discover

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanProvider(private val gender: Int) : (LazyGridItemSpanScope) -> GridItemSpan? {
    fun spanOf(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)

    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan? =
        if (gender == 2 || gender == 4 || gender == 5) spanOf(p1) else null
}
