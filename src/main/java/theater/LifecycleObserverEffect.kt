/*
 * Ties a lifecycle observer to a Compose effect's lifetime: it builds a SelectionToggleLambda from
 * the flag and the two states, then attaches it to the owner's lifecycle.
 */
package theater

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class LifecycleObserverEffect(
    private val observeEnabled: LifecycleOwner,
    private val observeInvalid: Boolean,
    private val playerState: MutableState<ExoPlayer?>,
    private val visibilityState: MutableState<Boolean>
) : (DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): androidx.compose.runtime.DisposableEffectResult {
        val observer = SelectionToggleLambda(observeInvalid, playerState, visibilityState)
        observeEnabled.lifecycle.addObserver(observer)
        // Removal on dispose keeps the observer from outliving the effect or being attached twice
        // after recomposition.
        return scope.onDispose { observeEnabled.lifecycle.removeObserver(observer) }
    }
}
