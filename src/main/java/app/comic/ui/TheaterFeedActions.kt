/*
 * A no-argument callback that picks one of four actions by kind and stores untyped target and
 * payload fields, which each kind casts differently. Kind 0 launches a coroutine in a
 * CoroutineScope target to scroll a LazyListState to index. Kind 1 passes the list element at
 * index to a one-argument function, and kind 2 calls a two-argument function with index and a
 * string. Any other kind reads a ChapterListState and opens the drama at index.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theater.ChapterListState

class TheaterFeedActions : () -> Unit {
    // Selects which of the actions below invoke() performs.
    private val kind: Int
    private val index: Int
    private val target: Any?
    private val payload: Any?

    constructor(index: Int, model: TheaterViewModel, state: State<*>) {
        kind = 3
        this.index = index
        target = model
        payload = state
    }

    /**
     * The kind given must match the runtime types of target and payload, or the casts in perform
     * throw.
     */
    constructor(target: Any?, payload: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.index = index
    }

    constructor(payload: String, function: (Int, String) -> Unit, index: Int) {
        kind = 2
        target = function
        this.index = index
        this.payload = payload
    }

    override fun invoke() {
        perform()
    }

    private fun perform() {
        when (kind) {
            0 -> {
                (target as CoroutineScope).launch {
                    (payload as LazyListState).scrollToItem(index)
                }
                return
            }
            1 -> {
                (target as (Any?) -> Unit).invoke((payload as List<*>)[index])
                return
            }
            2 -> {
                (target as (Int, String) -> Unit).invoke(index, payload as String)
                return
            }
            else -> {
                val chapterState = (payload as State<*>).value as ChapterListState
                // An out-of-range index gives null, so no drama opens.
                val item = chapterState.dramas.getOrNull(index) as TheaterFeedItem?
                if (item != null) {
                    (target as TheaterViewModel).openDrama(item.dramaId)
                }
                return
            }
        }
    }
}
