/*
 * Ties a history reload to the screen resuming: a lifecycle observer calls reload on every
 * ON_RESUME event.
 */
package app.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elrovan.ui.screens.history.HistoryViewModel

// Keeps the view model's lifecycle observer attached while in composition.
@Composable
fun LifecycleObserverEffect2(lifecycle: LifecycleOwner, viewModel: HistoryViewModel) {
    // The effect is keyed on the owner, so a new owner disposes the old observer before another
    // one is registered.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_RESUME) viewModel.reload() }
        lifecycle.lifecycle.addObserver(observer)
        // Without this removal the observer would outlive the composable and keep triggering
        // reloads.
        onDispose { lifecycle.lifecycle.removeObserver(observer) }
    }
}
