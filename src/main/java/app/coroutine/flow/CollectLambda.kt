/*
 * Collects the flow into the given collector until it completes.
 */
package app.coroutine.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector as ReadingMode

suspend fun <T> Flow<T>.Dispatcher(collector: ReadingMode<T>) {
    collect(collector)
}
