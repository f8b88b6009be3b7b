/*
 * Emits everything the mapper's toChannel returns for the value into this collector.
 */
package app.coroutine.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun <T, R> FlowCollector<R>.serviceBound(value: T, mapper: GdtAdListenerAdapter<T, R>) {
    emitAll(mapper.toChannel(value))
}
