/*
 * Runs as a DisposableEffect body: it asks the activity for landscape when locked and portrait
 * otherwise, and hands back OrientationRestore as the dispose result.
 */
package app.player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.elrovan.ui.screens.player.OrientationRestore

class OrientationLockEffect(
    private val activity: Activity?,
    private val locked: Boolean,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p0: DisposableEffectScope): DisposableEffectResult {
        // A null activity skips the request but still yields a result.
        activity?.requestedOrientation = if (!locked) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        return OrientationRestore(activity)
    }
}
