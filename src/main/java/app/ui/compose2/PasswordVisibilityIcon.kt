/*
 * Draws an eye icon from a Boolean state: true shows VisibilityOff and false shows Visibility. The
 * null content description leaves the icon without a label for accessibility services.
 */
package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PasswordVisibilityIcon(state: MutableState<Boolean>) {

    // Reading value during composition makes the icon recompose whenever the state changes.
    val visibleIcon = state.value
    val icon = if (visibleIcon) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
    androidx.compose.material3.Icon(
        imageVector = icon,
        contentDescription = null
    )
}
