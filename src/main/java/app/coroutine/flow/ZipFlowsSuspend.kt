package app.coroutine.flow

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Marks a slot whose flow has not emitted yet. */
private val UNINITIALIZED = Any()

suspend fun <T, R> ZipFlowsSuspend(
    collector: FlowCollector<R>,
    flows: Array<Flow<T>>,
    produceArray: () -> Array<T?>?,
    combiner: suspend FlowCollector<R>.(Array<T?>) -> Unit
) = coroutineScope {
    val size = flows.size
    // With no flows, nothing is collected and nothing is emitted.
    if (size == 0) return@coroutineScope
    val results = arrayOfNulls<Any?>(size)
    // A sentinel rather than null marks a missing value, so a flow may still emit null.
    results.fill(UNINITIALIZED)
    val channel = Channel<IndexedValue<Any?>>(size)
    val open = AtomicInteger(size)
    for (index in 0 until size) {
        launch {
            try {
                flows[index].collect { channel.send(IndexedValue(index, it)) }
            } finally {
                // The last flow to finish closes the channel.
                if (open.decrementAndGet() == 0) channel.close()
            }
        }
    }
    var remaining = size
    val received = ByteArray(size)
    var epoch: Byte = 0
    while (true) {
        ++epoch
        var element = channel.receiveCatching().getOrNull() ?: break
        // Drain already buffered values until one flow repeats within the same epoch.
        while (true) {
            val index = element.index
            val previous = results[index]
            results[index] = element.value
            if (previous === UNINITIALIZED) remaining -= 1
            // The value is stored before this check, so a flow repeating within one epoch keeps
            // only its newest value.
            if (received[index] == epoch) break
            received[index] = epoch
            element = channel.tryReceive().getOrNull() ?: break
        }
        // Combine only once every flow has produced at least one value.
        if (remaining == 0) {
            @Suppress("UNCHECKED_CAST")
            val values = results as Array<T?>
            val buffer = produceArray()
            if (buffer == null) {
                collector.combiner(values)
            } else {
                // Copying hands the combiner a buffer that later receives cannot change.
                values.copyInto(buffer)
                collector.combiner(buffer)
            }
        }
    }
}
