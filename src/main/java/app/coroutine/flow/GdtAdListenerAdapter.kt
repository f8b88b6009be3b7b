package app.coroutine.flow

import kotlinx.coroutines.channels.ReceiveChannel

/** Turns a value into the channel whose items [serviceBound] forwards. */
fun interface GdtAdListenerAdapter<T, R> {
    fun toChannel(value: T): ReceiveChannel<R>
}
