/*
 * A click handler. When kind is 0 it passes the item's dramaId to a one-argument callback; for any
 * other kind it passes dramaId and episodeNum to a two-argument callback.
 */
package theater

import com.elrovan.data.model.TheaterFeedItem

internal class ItemClickAction(
    private val callback: Function<*>,
    private val item: TheaterFeedItem,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (callback as (Long) -> Unit).invoke(item.dramaId)
            else -> (callback as (Long, Int) -> Unit).invoke(item.dramaId, item.episodeNum)
        }
    }
}
