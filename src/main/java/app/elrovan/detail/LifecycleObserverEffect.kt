/*
 * Serves as a DisposableEffect body that attaches a ViewModelResumeObserver, built from the view
 * model and drama id, to the owner's lifecycle.
 */
package app.elrovan.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.comic.ui.ViewModelResumeObserver
import com.elrovan.ui.screens.detail.DramaDetailViewModel

/** Adds a lifecycle observer for the drama and removes it again on dispose. */
internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: DramaDetailViewModel,
    private val dramaId: Long,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ViewModelResumeObserver(viewModel, dramaId, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the same observer instance on dispose keeps it from outliving the composition,
        // and each run of the effect makes a new one.
        return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
