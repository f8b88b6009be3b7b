/*
 * Adds up the horizontal distance of one drag gesture and, once the drag ends past the touch slop,
 * reports the neighbouring guessYouLike index to the caller.
 */
package ui.home

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

suspend fun horizontalDrag(pointerInputScope: PointerInputScope,
                           homeUiState: HomeUiState,
                           currentIndex: Int,
                           onDragCallback: (Int) -> Unit) {
    var totalDrag = 0f
    pointerInputScope.detectHorizontalDragGestures(
        onDragStart = { totalDrag = 0f },
        onDragEnd = {
            // A swipe past the touch slop moves to the neighbouring item of the loaded list
            if (abs(totalDrag) > pointerInputScope.viewConfiguration.touchSlop) {
                // A leftward drag gives a negative total and moves forward. For example, a total
                // of -50 at index 2 targets 3, while +50 targets 1.
                val target = if (totalDrag < 0) currentIndex + 1 else currentIndex - 1
                // A target outside the list is dropped, so swiping at the first or last item does
                // not wrap around.
                if (target in homeUiState.guessYouLike.indices) {
                    onDragCallback(target)
                }
            }
        },
        onHorizontalDrag = { _, dragAmount -> totalDrag += dragAmount }
    )
}
