/*
 * Listens for taps with an empty handler, so a tap triggers nothing here.
 */
package app.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.DetectTapGesturesJob() {
    detectTapGestures(onTap = { })
}
