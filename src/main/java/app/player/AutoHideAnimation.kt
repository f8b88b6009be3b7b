/*
 * Fades an overlay in over 150 ms, holds it about 200 ms, fades it out over 150 ms, then sets the
 * visibility state to null.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoHideAnimation(
    alphaAnimatable: Animatable<Float, AnimationVector1D>,
    visibleState: MutableState<Pair<String?, String?>?>
) {
    // Snapping to 0 first makes every run start from fully transparent.
    alphaAnimatable.snapTo(0f)
    alphaAnimatable.animateTo(1f, tween(150))
    delay(200)
    alphaAnimatable.animateTo(0f, tween(150))
    visibleState.value = null
}
