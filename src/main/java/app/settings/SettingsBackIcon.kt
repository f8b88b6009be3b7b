/*
 * Draws the default back-arrow icon tinted white, with "返回" as its accessibility description.
 */
package app.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SettingsBackIcon() {
    // This only renders the icon and has no click handling of its own.
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = Color.White
    )
}
