/*
 * Disposable effect body that adds an observer, built from the view model and the two states, to
 * the owner's lifecycle. It removes that same observer when the effect is disposed.
 */
package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.elrovan.ui.screens.player.PlayerViewModel

class PlayerLifecycleEffect(
    val owner: LifecycleOwner,
    val viewModel: PlayerViewModel,
    val visibleState: MutableState<Boolean>,
    val progressState: MutableState<Long>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = androidx.core.view.case__2(1, viewModel, visibleState, progressState)
        owner.lifecycle.addObserver(observer)
        // Removing the exact instance that was added keeps observers from piling up when the
        // effect restarts or leaves composition.
        return scope.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
