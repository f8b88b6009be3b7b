package app.comic.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter

/**
 * Several small one-argument lambdas of the comic screens in one class that
 * selects the behavior based on a kind integer. The companion holds one
 * instance for each kind.
 */
internal class ComicLambdaSelector(private val kind: Int) : (Any?) -> Any? {

    /**
     * One shared instance per kind, so callers can reuse them instead of creating new selectors.
     */
    companion object {
        /** Dispose effect for DisposableEffect */
        val DISPOSE_EFFECT = ComicLambdaSelector(0)
        /** Ignores a Long and does nothing */
        val IDENTITY_LONG = ComicLambdaSelector(1)
        /** Chapter id getter */
        val CHAPTER_ID_GETTER = ComicLambdaSelector(2)
        /** Always returns null */
        val NULL_RESULT_3 = ComicLambdaSelector(3)
        /** Comic id getter (first) */
        val COMIC_ID_GETTER = ComicLambdaSelector(4)
        /** Always returns null (second) */
        val NULL_RESULT_5 = ComicLambdaSelector(5)
        /** True if the comic has a non-blank cover */
        val COVER_FILTER = ComicLambdaSelector(6)
        /** True if the comic has a non-blank cover (second) */
        val COVER_FILTER_ALT = ComicLambdaSelector(7)
        /** Comic id getter (second) */
        val COMIC_ID_GETTER_ALT = ComicLambdaSelector(8)
        /** Grid item spanning three cells */
        val FULL_SPAN_ITEM = ComicLambdaSelector(9)
        /** Always returns null (third) */
        val NULL_RESULT_10 = ComicLambdaSelector(10)
        /** Int identity (first) */
        val INT_IDENTITY = ComicLambdaSelector(11)
        /** Int identity (second) */
        val INT_IDENTITY_ALT = ComicLambdaSelector(12)
        /** Grid content of nine items */
        val GRID_CONTENT = ComicLambdaSelector(13)
    }

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type its kind expects, and a wrong argument throws
        // ClassCastException. Any kind outside 0 to 12, including negatives, takes the else
        // branch.
        return when (kind) {
            0 -> {
                // DISPOSE_EFFECT: DisposableEffectScope.() -> DisposableEffectResult
                (p1 as DisposableEffectScope).onDispose { }
            }
            // The cast only checks that p1 is a Number. The value is discarded and Unit is
            // returned.
            1 -> {
                // IDENTITY_LONG: (Long) -> Unit
                (p1 as Number).toLong()
                Unit
            }
            2 -> {
                // CHAPTER_ID_GETTER: (ComicChapter) -> Long
                (p1 as ComicChapter).id
            }
            3 -> {
                // NULL_RESULT_3: (Any?) -> null
                null
            }
            4 -> {
                // COMIC_ID_GETTER: (Comic) -> Long
                (p1 as Comic).id
            }
            5 -> {
                // NULL_RESULT_5: (Any?) -> null
                null
            }
            // Empty and whitespace-only covers both count as blank and give false.
            6 -> {
                // COVER_FILTER: (Comic) -> Boolean
                val comic = (p1 as Comic)
                !comic.cover.isBlank()
            }
            7 -> {
                // COVER_FILTER_ALT: (Comic) -> Boolean
                val comic = (p1 as Comic)
                !comic.cover.isBlank()
            }
            8 -> {
                // COMIC_ID_GETTER_ALT: (Comic) -> Long
                (p1 as Comic).id
            }
            // The item fills a whole row only when the grid has three columns.
            9 -> {
                // FULL_SPAN_ITEM: LazyGridItemSpanScope.() -> GridItemSpan(3)
                GridItemSpan(3)
            }
            10 -> {
                // NULL_RESULT_10: (Any?) -> null
                null
            }
            // Any Number is accepted and truncated, so 2.9 becomes 2.
            11 -> {
                // INT_IDENTITY: (Int) -> Int
                (p1 as Number).toInt()
            }
            12 -> {
                // INT_IDENTITY_ALT: (Int) -> Int
                (p1 as Number).toInt()
            }
            else -> {
                // GRID_CONTENT: LazyGridScope.() -> Unit
                val scope = p1 as LazyGridScope
                // The count is fixed at nine footer items and does not depend on any data.
                scope.items(9, itemContent = ComicCardPlaceholder)
                // The explicit Unit makes this branch return what LazyGridScope.() -> Unit
                // expects.
                Unit
            }
        }
    }
}
