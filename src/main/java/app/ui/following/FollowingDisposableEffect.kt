/*
 * Ties a lifecycle observer to a disposable effect: on entry it builds the observer from the
 * refresh flags, both view models and the observer state, attaches it to the owner's lifecycle,
 * and detaches that same instance when the effect is disposed.
 */
package app.ui.following

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel

@Suppress("unused") private class FollowingDisposableEffect(private val lifecycleOwner: LifecycleOwner, private val refreshComics: Boolean, private val comicViewModel: ComicViewModel, private val refreshSubscriptions: Boolean, private val refreshDramas: Boolean, private val subscriptionsViewModel: SubscriptionsViewModel, private val observerState: MutableState<androidx.lifecycle.LifecycleObserver?>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = SubmitButtonContent(refreshComics, comicViewModel, refreshSubscriptions, refreshDramas, subscriptionsViewModel, observerState)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removal reuses the local observer reference, so each effect run detaches exactly the
        // observer it added and none pile up across effect restarts.
        return effectScope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
