/*
 * Suspends in detectTapGestures for the life of the pointer scope and hands each tap offset to
 * ComposeStateSetter(playerState, 11).
 */
package app.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.compose2.ComposeStateSetter

internal suspend fun PointerInputScope.TapGestureCoroutine(playerState: MutableState<Any?>) {
    detectTapGestures(
        onTap = { ComposeStateSetter(playerState, 11)(it) }
    )
}
