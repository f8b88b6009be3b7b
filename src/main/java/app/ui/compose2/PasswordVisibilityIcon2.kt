/*
 * Shows an eye icon for a boolean state: the crossed-out VisibilityOff icon while the state is
 * true and the plain Visibility icon while it is false, with no content description.
 */
package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityIcon2(private val visibleState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = if (visibleState.value) Icons.Default.VisibilityOff else Icons.Default.Visibility, contentDescription = null)
    }
}
