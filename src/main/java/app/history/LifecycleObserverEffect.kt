/*
 * Hooks a screen's lifecycle into its view model: every ON_RESUME event calls viewModel.refresh(),
 * and the observer is removed when the effect is disposed.
 */
package app.history

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.elrovan.ui.screens.history.ComicHistoryViewModel

/**
 * ComicHistoryScreen 的 DisposableEffect：注册生命周期观察者，并在 onDispose 时解绑。
 */
internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ComicHistoryViewModel,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // 页面重新可见时刷新数据
                    viewModel.refresh()
                }
            }
        // Adding an observer replays events up to the current state, so an owner that is already
        // resumed triggers a refresh right away.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops refreshes after the effect leaves and keeps re-runs
        // from stacking extra observers.
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
