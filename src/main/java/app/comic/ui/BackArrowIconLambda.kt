/*
 * Draws a white filled back-arrow icon with a fixed content description, as a composable with no
 * parameters.
 */
package app.comic.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BackArrowIconLambda {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = Color.White
        )
    }
}
