/*
 * Dispatches a two-argument callback by kind.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.telemetry.EventTracker
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0：拖拽时让偏移跟随；其他：上报搜索结果点击
private class SearchResultLambda(private val kind: Int, private val contentType: Any, private val queryState: Any) : Function2<Any?, Any?, Unit> {
    override fun invoke(a: Any?, b: Any?) {
        when (kind) {
            // Kind 0 treats the arguments as a pointer change and a drag delta, and reads
            // contentType as a coroutine scope and queryState as the offset animatable.
            0 -> { val change = a as androidx.compose.ui.input.pointer.PointerInputChange; val dragAmount = b as Float
                // The offset is snapped rather than animated, so it follows the finger frame by
                // frame.
                val offsetY = queryState as Animatable<Float, AnimationVector1D>
                (contentType as CoroutineScope).launch { offsetY.snapTo(offsetY.value + dragAmount) } }
            else -> { val contentId = a as Long; val rank = b as Int
                // Only the length of the trimmed query is reported: for "  ab " it is 2.
                val queryLen = (queryState as MutableState<String>).value.trim().length
                // In the other branch, a is the content id and b is the result rank. contentType
                // must be a String here, otherwise the cast throws.
                EventTracker.trackEvent("search_result_click", mapOf("content_type" to (contentType as String), "content_id" to contentId, "keyword_len" to queryLen, "result_rank" to rank)) }
        }
    }
}
