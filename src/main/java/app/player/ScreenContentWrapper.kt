/*
 * Passes all eighteen constructor values, unchanged and in the same order, to landscapeControls as
 * composable content. The values are captured once at construction, so new ones need a new wrapper
 * instance.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.runtime.Composer

private class ScreenContentWrapper(
    private val label: String?,
    private val variant: Int,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val width: Long,
    private val height: Long,
    private val elevation: Float,
    private val onAction: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onOpen: () -> Unit,
    private val onChange: (String) -> Unit,
    private val onClose: () -> Unit,
    private val onSkip: () -> Unit,
    private val onTap: () -> Unit,
    private val onLongTap: () -> Unit,
    private val visible: Boolean,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The arguments are positional, so their order must match landscapeControls' parameters.
        // Most callbacks share the type () -> Unit, so swapping two of them would still compile
        // but wire the wrong action.
        landscapeControls(
            label,
            variant,
            enabled,
            selected,
            width,
            height,
            elevation,
            onAction,
            onDismiss,
            onConfirm,
            onCancel,
            onOpen,
            onChange,
            onClose,
            onSkip,
            onTap,
            onLongTap,
            visible)
    }
}
