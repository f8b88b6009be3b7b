/*
 * Suspends until the given float animatable reaches zero over a 200 ms tween.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AnimateToZero(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0f, tween(200))
}
