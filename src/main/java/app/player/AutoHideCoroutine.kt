/*
 * Calls onTimeout after a 2000 ms delay, but only if visible was true when called; it is not
 * checked again after the delay.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoHideCoroutine(onTimeout: () -> Unit, visible: MutableState<Boolean>) {
    if (visible.value) {
        delay(2000)
        onTimeout()
    }
}
