/*
 * Draws the filled back-arrow icon in the theme's onBackground color, with a content description
 * for screen readers.
 */
package app.task

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun BackIconComposable() {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = MaterialTheme.colorScheme.onBackground
    )
}
