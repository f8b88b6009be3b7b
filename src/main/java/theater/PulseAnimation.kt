/*
 * Plays a one-shot pulse only when the visible flag is set. The fade value jumps to 1 and the
 * pulse value to 0.3. The pulse then rises to 1.2 over 300 ms and settles at 1 in 100 ms, and the
 * fade drops to 0 in 200 ms. The steps run one after another.
 */
package theater

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class PulseAnimation(
    private val fadeAnimatable: Animatable<Float, AnimationVector1D>,
    private val pulseAnimatable: Animatable<Float, AnimationVector1D>,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visibleState.value) return
        // 先显示，再渐隐
        fadeAnimatable.snapTo(1f)
        pulseAnimatable.snapTo(0.3f)
        // 弹跳动画
        pulseAnimatable.animateTo(1.2f, tween(300, easing = FastOutSlowInEasing))
        pulseAnimatable.animateTo(1f, tween(100))
        fadeAnimatable.animateTo(0f, tween(200, 0))
        // The flag is cleared only after every animation has completed. If the coroutine is
        // cancelled mid-animation, the flag stays set.
        visibleState.value = false
    }
}
