/*
 * Loads a list of images concurrently: each URL starts its own load on the IO dispatcher, and the
 * results are awaited together in input order.
 */
package ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FetchAllCoroutine(
    private val names: List<String>,
) : suspend (CoroutineScope) -> List<Any?> {
    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        val destination = ArrayList<Deferred<Any?>>(this.names.size)
        for (name in this.names) {
            // Children are started in the caller's scope, so a failure in one load cancels the
            // scope and awaitAll rethrows it.
            destination.add(scope.async(Dispatchers.IO, block = FetchItemCoroutine(name)))
        }
        // awaitAll yields an empty list when nothing was started.
        return destination.awaitAll()
    }

}

class FetchItemCoroutine(private val url: String) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns whatever loadBitmap yields for the URL.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = app.ui.compose2.loadBitmap(url)
}

class RunFetchAllCoroutine(
    private val names: List<String>,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // coroutineScope suspends until every load has finished; the bitmap list is dropped and
        // true is returned only after all complete without throwing.
        coroutineScope(FetchAllCoroutine(this.names))
        return true
    }

}
