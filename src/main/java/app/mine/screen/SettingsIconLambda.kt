/*
 * Draws the outlined Material settings icon tinted white, with a content description so
 * accessibility services can announce it.
 */
package app.mine.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SettingsIconLambda() {
    Icon(
        imageVector = Icons.Outlined.Settings,
        contentDescription = "设置",
        tint = Color.White
    )
}
