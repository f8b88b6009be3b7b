/*
 * Loads a bitmap into a state holder in up to two stages on the IO dispatcher, keeping the first
 * non-null result.
 */
package app.ui.compose2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal suspend fun BitmapLoadEffect(
    state: MutableState<Bitmap?>,
    imageUrl: String,
) {
    // An already loaded bitmap is kept, so repeated calls do no I/O.
    if (state.value != null) return
    try {
        val fallback = withContext(Dispatchers.IO) { FetchBitmapFromUrl(imageUrl) }
        if (fallback != null) {
            state.value = fallback
            return
        }
        // Only reached when the first fetch returned null; this result is stored even if null.
        val loaded = withContext(Dispatchers.IO) { FetchBitmapFallback(imageUrl) }
        state.value = loaded
        // Runs only when the second stage produced a bitmap.
        loaded?.let { withContext(Dispatchers.IO) { ApplyBitmapToState(imageUrl, it) } }
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw cancellation
    } catch (error: Exception) {
        // Any other failure is dropped, and the state keeps whatever it held when the error was
        // thrown.
        error.message
    }
}
