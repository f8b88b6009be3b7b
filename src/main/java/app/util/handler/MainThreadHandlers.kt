/*
 * Holds main-thread helpers: a factory for asynchronous Handlers, and a coroutine dispatcher on
 * the main looper built from that factory.
 */
package app.util.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    const val NONE = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Built once when the object initializes; any exception from the reflective handler creation
     * yields a null dispatcher instead of a failed initialization.
     */
    private val mainThreadExecutor: HandlerDispatcher? = runCatching {
        createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    // Creates an asynchronous handler; falls back to a plain one when the hidden constructor is missing.
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28, the static createAsync method is looked up and called reflectively, and any
        // error it raises propagates out of this method.
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            method.invoke(null, looper) as Handler
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // The arguments are the looper, no callback, and true for the async flag.
            constructor.newInstance(looper, null, true)
        }
    }
}
