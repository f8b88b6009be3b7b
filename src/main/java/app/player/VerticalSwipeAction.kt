package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.launch

/**
 * End of a vertical swipe (VerticalDragGestureJob): up past [threshold] goes to the next episode,
 * down past it to the previous, through PlayerSeekCoroutine; [canDrag] is false while it settles.
 */
@Suppress("UNCHECKED_CAST")
fun ScrollToPageAction(threshold: Float, offsetY: Animatable<Float, *>, viewModel: PlayerViewModel, canDrag: MutableState<Boolean?>) {
    if (canDrag.value == false) return
    canDrag.value = false
    val offset = offsetY.value
    // The UI dispatcher carries the frame clock the offset's animation needs.
    viewModel.viewModelScope.launch(AndroidUiDispatcher.Main) {
        try {
            PlayerSeekCoroutine(offset, threshold, viewModel, offsetY as Animatable<Float, AnimationVector1D>, threshold, mutableStateOf(null))
        } finally {
            canDrag.value = true
        }
    }
}
