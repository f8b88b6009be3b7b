/*
 * Shows one of three buttons chosen by variant. Variant 0 is a text button with content from
 * ButtonSingletons. Variant 1 is a text button with the claim content from InviteDialogSingletons.
 * Any other value gives an icon button with a back icon.
 */
package app.ui.compose2

import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import promote.InviteDialogSingletons
import app.task.BackIconComposable

/**
 * 操作按钮内容
 */
class ActionButtonContent(
    private val variant: Int,
    private val onClick: () -> Unit,
    private val disabled: Boolean,
) {
    /**
     * This shorter constructor always passes variant 2, so it always builds the icon-button
     * branch.
     */
    constructor(
        disabled: Boolean,
        onClick: () -> Unit,
    ) : this(2, onClick, disabled)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 ->
                TextButton(
                    onClick = onClick,
                    enabled = !disabled,
                    content = ButtonSingletons.textButtonContent,
                )

            1 ->
                TextButton(
                    onClick = onClick,
                    enabled = !disabled,
                    content = InviteDialogSingletons.claimButtonContent,
                )

            else -> {
                // The IconButton gets no enabled flag, so disabling works by dropping clicks in
                // ConditionalCallback. It is keyed on both values, so a new flag or lambda makes a
                // new wrapper.
                val onIconClick = remember(disabled, onClick) { ConditionalCallback(disabled, onClick) }
                IconButton(onClick = onIconClick) { BackIconComposable() }
            }
        }
    }
}
