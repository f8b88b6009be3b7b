/*
 * Hides the controls after four seconds when they are visible, no ad is loading and the user is
 * not interacting.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 自动隐藏效果
 */
suspend fun AutoHideEffect(
    isVisible: MutableState<Boolean>,
    isAdLoading: MutableState<Boolean>,
    isUserInteracting: MutableState<Boolean>
) {
    isVisible.let {
        if (it.value && !isAdLoading.value && !isUserInteracting.value) {
            delay(4000) // 4秒后自动隐藏 controls
            // Interaction is checked again after the wait, so touching the controls during the
            // delay keeps them shown.
            if (!isUserInteracting.value) {
                it.value = false
            }
        }
    }
}
