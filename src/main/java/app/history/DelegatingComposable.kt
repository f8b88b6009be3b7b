/*
 * Chooses between two confirmation dialogs by id and hands both the same dismiss and confirm
 * callbacks, in that order.
 */
package app.history

import androidx.compose.runtime.Composable

/**
 * 按 id 重组对应的清空对话框：0 为 ClearComicHistoryDialog，其余为 ClearHistoryDialog。
 */
internal class DelegatingComposable(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    val changed: Int,
    private val id: Int,
) {
    @Composable
    operator fun invoke() {
        // Any id other than 0, including negative values, takes the else branch.
        when (id) {
            0 -> {
                ClearComicHistoryDialog(
                    onDismiss,
                    onConfirm,
                )
            }
            else -> {
                ClearHistoryDialog(onDismiss, onConfirm)
            }
        }
    }
}
