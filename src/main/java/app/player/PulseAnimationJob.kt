/*
 * Runs a single pulse on pulseAnim and then clears the locked-tap marker.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 脉冲动画：升起、停留后回落，结束时清空状态。
 */
suspend fun PulseAnimationJob(
    pulseAnim: Animatable<Float, *>,
    showLockedTap: MutableState<String?>
) {
    // Snapping to 0 first restarts the pulse from the bottom even if an earlier one was cut off
    // partway.
    pulseAnim.snapTo(0f)
    pulseAnim.animateTo(1f, tween(150))
    delay(200)
    pulseAnim.animateTo(0f, tween(150))
    // Clearing happens only after about 500 ms: 150 up, 200 hold and 150 down.
    showLockedTap.value = null
}
