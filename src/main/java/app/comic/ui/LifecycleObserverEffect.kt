/*
 * Serves as a DisposableEffect body in object form. It registers an observer on the owner's
 * lifecycle that calls viewModel.refresh() on every ON_RESUME.
 */
package app.comic.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elrovan.ui.screens.comic.ComicViewModel

internal class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val viewModel: ComicViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        owner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it from outliving the effect or stacking
        // duplicates when the effect restarts.
        return scope.onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
