package app.handler

import android.os.Handler
import android.os.Looper

/**
 * Supplies a [Handler] bound to the main looper; each call creates a new instance.
 */
object MainHandlerProvider {
    /**
     * A lambda rather than a stored Handler, so every get() builds a fresh instance.
     */
    private val instance: () -> Handler = { Handler(Looper.getMainLooper()) }

    fun get(): Handler = instance()
}
