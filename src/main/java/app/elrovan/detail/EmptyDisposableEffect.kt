/*
 * Supplies a DisposableEffect body that sets nothing up and returns a dispose handler that does
 * nothing.
 */
package app.elrovan.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal object EmptyDisposableEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return scope.onDispose { }
    }
}
