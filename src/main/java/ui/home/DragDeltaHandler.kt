/*
 * Builds a drag callback that adds each delta into the shared offset holder.
 */
package ui.home

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref.FloatRef

private fun DragDeltaHandler(scrollOffset: FloatRef): (PointerInputChange, Float) -> Unit =
    { _, delta ->
        scrollOffset.element += delta
    }
