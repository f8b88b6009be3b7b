/*
 * One no-argument click callback whose untyped target, subject and extra are cast to the types its
 * mode expects. Each mode depends on the caller passing matching objects, and a wrong type throws
 * ClassCastException only when the click happens.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// mode 0 scrolls the list, mode 1 opens a comic, any other mode opens a drama
class ItemClickAction(
    private val index: Int,
    private val mode: Int,
    private val target: Any?,
    private val subject: Any?,
    private val extra: Any?
) : () -> Unit {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                val scope = this.target as CoroutineScope
                val listState = this.subject as LazyListState
                val index = this.index
                val items = this.extra as List<*>
                // Scrolling runs in a coroutine launched in the given scope, so invoke returns
                // without waiting for the scroll.
                scope.launch {
                    scrollToLastItem(listState, index, items)
                }
            }
            1 -> {
                // This cast checks only that the value is a two-argument function, because the
                // parameter types are erased. A wrong signature fails only when it is called.
                val onComicClick = this.target as (Long, Int) -> Unit
                val comic = this.subject as Comic
                val index = this.index
                val onSubscribe = this.extra as (Long) -> Unit
                // The click handler gets the id and the position first, and only then is the same
                // id passed to onSubscribe.
                onComicClick(comic.id, index)
                onSubscribe(comic.id)
            }
            else -> {
                val onDramaClick = this.target as (Long, Int) -> Unit
                val drama = this.subject as Drama
                val index = this.index
                val onSubscribe = this.extra as (Long) -> Unit
                onDramaClick(drama.id, index)
                onSubscribe(drama.id)
            }
        }
    }
}
