/*
 * Supplies one shared composable that draws a back-arrow icon with an accessibility content
 * description.
 */
package app.ui.about

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BackIconLambda {

    /**
     * The white tint is fixed and does not follow the theme colours.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = Color.White,
        )
    }
}
