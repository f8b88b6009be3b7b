/*
 * Restart lambda that calls one of two dialog composables again with the arguments captured at
 * construction. Mode 0 selects PlayerConfirmDialog, and any other mode selects AdUnlockDialog.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * 重组回调：按 mode 以捕获的参数重新调用对应的弹窗 Composable
 */
class DelegatingComposable(
    private val changedFlags: Int,
    private val remappedKey: Boolean,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val compositionLocals: Int,
    private val defaultsChanged: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            // Both dialogs get the same arguments. The captured compositionLocals value is ORed
            // with 1 to set its lowest bit before it goes through updateChangedFlags.
            0 -> PlayerConfirmDialog(changedFlags, remappedKey, onDismiss, onConfirm, composer, updateChangedFlags(compositionLocals or 1), defaultsChanged)
            else -> AdUnlockDialog(changedFlags, remappedKey, onDismiss, onConfirm, composer, updateChangedFlags(compositionLocals or 1), defaultsChanged)
        }
    }
}
