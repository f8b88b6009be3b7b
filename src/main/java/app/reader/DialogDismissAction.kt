/*
 * Callable that dismisses the held dialog; every kind value leads to the same dismiss call.
 */
package app.reader

import android.app.Dialog

/**
 * 关闭对话框
 */
class DialogDismissAction(private val dialog: Dialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
