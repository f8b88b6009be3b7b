/*
 * Callback that does one of two jobs by kind: 0 adds an indexed list of items to a LazyListScope,
 * any other kind publishes an ExoPlayer into shared state when its page is the pager's current
 * page.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.home.composableLambdaInstance
import androidx.media3.exoplayer.ExoPlayer

class LazyRowContentLambda(
    private val source: Any?,
    private val index: Int,
    private val target: Any?,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val scope = value as LazyListScope
                val list = source as List<*>
                val onItemClick = target as (Int) -> Unit
                // A null key makes Compose key items by position; each item's content gets the
                // list, click callback and stored index.
                scope.items(
                    list.size,
                    null,
                    ItemContentType(list, 0),
                    composableLambdaInstance(-1091073711, true, ItemContentLambda(list, onItemClick, index))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            else -> {
                val player = value as ExoPlayer
                val pagerState = source as PagerState
                // Only the page currently shown writes its player, so with index 3 and currentPage
                // 2 the state keeps its previous player.
                if (pagerState.currentPage == index) {
                    (target as MutableState<ExoPlayer?>).value = player
                }
            }
        }
    }

}
