package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short toasts from any thread, posted to the main looper; needs the application context set once. */
class Toasts {
    @Volatile var context: Context? = null

    fun showMessage(message: String) {
        val ctx = context ?: return
        Handler(Looper.getMainLooper()).post { Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        @JvmField val toaster = Toasts()
    }
}
