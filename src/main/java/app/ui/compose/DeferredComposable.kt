/*
 * Stores the arguments of one dialog call so that Compose can run it again later as a (Composer,
 * Int) function. The kind field picks the target, and arg1, arg2 and arg3 are cast back to that
 * target's parameter types on every call, so they must be built with matching types.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.signing.RejectionInfo
import app.ui.find.ConfirmFindContentDialog
import app.ui.main.AppUpdateDialog
import app.ui.main.RejectionDialog
import app.update.DownloadProgress
import app.update.ReaderState
import com.bumptech.glide.try__2
import promote.ShareDialog

/**
 * Kind 0 comes from the secondary constructor; every other kind needs this primary constructor,
 * with arg3 typed as the target's last lambda.
 */
internal class DeferredComposable(private val arg1: Any?, private val arg2: Any?, private val callback: () -> Unit, private val arg3: Any?, private val changedFlags: Int, private val kind: Int) : (Composer, Int) -> Unit {

    /**
     * Reorders the arguments to (arg1, arg2, arg3, callback) and fixes kind to 0, which matches
     * the three-string try__2.do__2 call.
     */
    constructor(arg1: String, arg2: String, arg3: String, callback: () -> Unit, changedFlags: Int) : this(arg1, arg2, callback, arg3, changedFlags, 0)

    // 重组时使用构造时保存的 changedFlags，而不是传入的参数
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting the lowest bit marks the call as forced, so the dialog runs again instead of
            // being skipped.
            0 -> try__2.do__2(arg1 as String, arg2 as String, arg3 as String, callback, composer, updateChangedFlags(changedFlags or 1))
            1 -> AppUpdateDialog(arg1 as ReaderState, arg2 as DownloadProgress, callback, arg3 as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
            2 -> RejectionDialog(arg1 as RejectionInfo, arg2 as DownloadProgress, callback, arg3 as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
            3 -> ConfirmFindContentDialog(arg1 as String, arg2 as String, callback, arg3 as () -> Unit, composer, updateChangedFlags(changedFlags or 1))
            else -> ShareDialog(arg1 as String, arg2 as String, callback, arg3 as (String) -> Unit, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
