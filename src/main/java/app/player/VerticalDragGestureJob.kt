/*
 * Attaches a vertical drag detector that moves offsetY while dragging and resolves the drag when
 * it ends or is cancelled.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 垂直拖拽手势：建立 Compose 手势监听。
 */
internal suspend fun PointerInputScope.VerticalDragGestureJob(
    dragThreshold: Float,
    offsetY: Animatable<Float, *>,
    scope: CoroutineScope,
    viewModel: PlayerViewModel,
    canDrag: MutableState<Boolean?>
) {
    // The callbacks are not suspend functions, so each offset change is launched on the given
    // scope.
    detectVerticalDragGestures(
        onDragEnd = { app.player.ScrollToPageAction(dragThreshold, offsetY, viewModel, canDrag) },
        onDragCancel = { scope.launch { offsetY.animateTo(0f) } },
        onVerticalDrag = { _, dy -> scope.launch { offsetY.snapTo(offsetY.value + dy) } }
    )
}
