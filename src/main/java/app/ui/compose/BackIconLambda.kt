/*
 * Draws the default back-arrow icon with a fixed content description, used by the navigation
 * buttons of the top bars.
 */
package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object BackIconLambda {
    @Composable
    operator fun invoke(): Unit = Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回")
}
