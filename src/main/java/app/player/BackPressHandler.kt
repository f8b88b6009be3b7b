/*
 * Back-press callback that closes a visible tip first, and only on a later press requests portrait
 * or calls onConfirm. Which branch runs depends on lockedOrientation. While the UI state says an
 * ad is needed, onConfirm runs at once.
 */
package app.player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class BackPressHandler(
    private val onConfirm: () -> Unit,
    private val lockedOrientation: Boolean,
    private val activity: Activity?,
    private val uiState: State<PlayerUiState>,
    private val orientationTipVisible: MutableState<Boolean>,
    private val lockTipVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Checked first, so when needAd is true, tip flags and orientation are never touched.
        if (!uiState.value.needAd) {
            if (lockedOrientation) {
                if (orientationTipVisible.value) {
                    orientationTipVisible.value = false
                } else {
                    // With a null activity this press does nothing, and a tip that was already
                    // hidden stays hidden.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                if (lockTipVisible.value) {
                    lockTipVisible.value = false
                } else {
                    // Reached only when lockTipVisible was already false, so the first press hides
                    // the tip and the second confirms.
                    onConfirm()
                }
            }
        } else {
            onConfirm()
        }
    }
}
