/*
 * Passes its three arguments straight to SpeedSelectorSheet, renaming onValueChange to
 * onFractionChange.
 */
package app.player

import androidx.compose.runtime.Composable

@Composable
private fun ForwardingComposable(
    fraction: Float,
    onValueChange: (Float) -> Unit,
    onAction: () -> Unit
) {
    // Adds no state or logic.
    SpeedSelectorSheet(
        fraction = fraction,
        onFractionChange = onValueChange,
        onAction = onAction
    )
}
