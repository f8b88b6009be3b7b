package app.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The rows' leading 全部 chip ([CategoryFilterContent]); choosing it hands null to [onClick]. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LazyItemScope.CategoryFilterContent(selectedId: Long?, onClick: Function1<Nothing, Unit>, kind: Int) =
    with(CategoryFilterContent(kind, selectedId, onClick as (Long?) -> Unit)) { content() }
