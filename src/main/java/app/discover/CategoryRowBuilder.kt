/*
 * Adds a category filter row to a lazy list: first one item from CategoryFilterContent, then one
 * chip per category, marked selected when its id equals the given id. The two builders are the
 * same apart from the element type and the integers passed to CategoryFilterContent and
 * DispatchAction.
 */
package app.discover

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import app.ui.compose2.DispatchAction
import app.ui.compose2.categoryChip
import com.elrovan.data.model.Category
import com.elrovan.data.model.ComicCategory

/**
     * 分类筛选行
     */
    fun LazyListScope.categoryRowBuilder(
        categories: List<Category>,
        selectedId: Long?,
        onClick: Function1<Category, Unit>,
    ) {
        item { CategoryFilterContent(selectedId, onClick, 0) }
        items(
            categories.size,
        ) { index ->
            val category = categories[index]
            // A null selectedId leaves every chip unselected, even one whose id is null.
            val selected = selectedId != null && selectedId == category.id
            // Keyed on onClick and category, so the same click object is reused across
            // recompositions until either one changes.
            val onCategoryClick = remember(onClick, category) { DispatchAction(3, onClick, category) }
            app.ui.compose2.categoryChip(category.name, selected, onCategoryClick)
        }
    }

/**
     * 漫画分类筛选行
     */
    fun LazyListScope.comicCategoryRowBuilder(
        categories: List<ComicCategory>,
        selectedId: Long?,
        onClick: Function1<ComicCategory, Unit>,
    ) {
        item { CategoryFilterContent(selectedId, onClick, 1) }
        items(
            categories.size,
        ) { index ->
            val category = categories[index]
            // Same selection rule as the Category row.
            val selected = selectedId != null && selectedId == category.id
            val onCategoryClick = remember(onClick, category) { DispatchAction(4, onClick, category) }
            app.ui.compose2.categoryChip(category.name, selected, onCategoryClick)
        }
    }
