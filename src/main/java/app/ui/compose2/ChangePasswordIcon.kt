/*
 * Draws an eye icon for a password field: the crossed-out eye while the flag is true, the open eye
 * otherwise, with no content description.
 */
package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ChangePasswordIcon(
    visible: MutableState<Boolean>,
) {
    Icon(
        if (visible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        null,
    )
}
