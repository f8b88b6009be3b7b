/*
 * Maps history records to a key chosen by a numeric kind, so an instance can be used wherever a
 * one-argument function is expected.
 */
package app.history

import com.elrovan.data.model.ComicHistoryItem
import com.elrovan.data.model.WatchHistory

// Key selectors for history lists; kinds without a case yield null.
class IdSelector(val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    companion object {
        @JvmField val ITEM_ID_SELECTOR = IdSelector(0)
        @JvmField val HISTORY_ID_SELECTOR = IdSelector(1)
        @JvmField val HISTORY_DRAMA_ID_SELECTOR = IdSelector(2)
        @JvmField val UNUSED_SELECTOR = IdSelector(3)
    }
    /**
     * Each case casts p1 to its model type, so an argument of another type throws
     * ClassCastException; kind 0 reads a ComicHistoryItem's id, and kind 2 reads a WatchHistory's
     * dramaId.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as ComicHistoryItem).id
        2 -> (p1 as WatchHistory).dramaId
        else -> null
    }
}
