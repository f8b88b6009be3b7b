/*
 * Draws a password-visibility eye icon that shows the crossed-out eye while the flag is true and
 * the open eye otherwise, in the theme's onSurfaceVariant tint.
 */
package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun AccountPasswordIcon(
    visible: MutableState<Boolean>,
) {
    // The null content description marks the icon as decorative, so accessibility services
    // announce nothing for it.
    Icon(
        if (visible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
