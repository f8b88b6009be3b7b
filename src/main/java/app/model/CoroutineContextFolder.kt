/*
 * Provides two fold operations over coroutine context elements, chosen by id: 0 joins elements
 * into a string, and any other id merges an element into an accumulated context. The accumulator
 * must match the id, a String for 0 and a CoroutineContext otherwise, or the casts throw
 * ClassCastException.
 */
package app.model

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineContextFolder(val id: Int) : (Any, Any) -> Any {

    companion object {
        @JvmField
        val ToStringFolder = CoroutineContextFolder(0)
        @JvmField
        val ContextMerger = CoroutineContextFolder(1)
    }

    override fun invoke(acc: Any, element: Any): Any = when (id) {
        0 -> {
            // Joins the elements into a comma-separated string
            val s = acc as String
            val e = element as CoroutineContext.Element
            // An empty accumulator takes the element alone, so folding A and then B gives "A, B"
            // with no leading comma.
            if (s.isEmpty()) e.toString() else "$s, $e"
        }
        else -> {
            // Merges the element into the accumulated context
            val context = acc as CoroutineContext
            val e = element as CoroutineContext.Element
            var folded: Any = e
            // Removing the element's key first means a new element replaces an earlier one with
            // the same key instead of both being kept.
            val minusKey = context.minusKey(e.key)
            if (minusKey === EmptyCoroutineContext) {
                folded = e
            } else {
                // An interceptor found in the rest is taken out and passed as the first argument
                // of the outermost BiddingLossTask, ahead of the new element.
                val interceptor = minusKey[ContinuationInterceptor]
                folded = if (interceptor == null) {
                    BiddingLossTask(e, minusKey)
                } else {
                    val left = minusKey.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        BiddingLossTask(interceptor, e)
                    } else {
                        BiddingLossTask(interceptor, BiddingLossTask(e, left))
                    }
                }
            }
            folded
        }
    }
}
