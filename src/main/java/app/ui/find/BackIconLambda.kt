/*
 * Draws the filled back-arrow icon with a fixed content description, tinted with the theme's
 * onBackground color so it stands out against the screen background.
 */
package app.ui.find

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object BackIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onBackground,
        )
    }
}
