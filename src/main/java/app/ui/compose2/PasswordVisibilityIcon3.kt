package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Trailing icon of a password field; shows `VisibilityOff` while the
 * password is visible and `Visibility` otherwise.
 */
@Composable
fun PasswordVisibilityIcon3(passwordVisible: MutableState<Boolean>) {
    // The icon has no click handler, so the caller must toggle passwordVisible. Its
    // contentDescription is null, so screen readers skip it.
    Icon(
        if (passwordVisible.value) {
            Icons.Default.VisibilityOff
        } else {
            Icons.Default.Visibility
        }, contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
