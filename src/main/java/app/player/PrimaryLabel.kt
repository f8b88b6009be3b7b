/*
 * Shows caller-supplied text as a tiny 9sp label in the theme's primary color with tight padding.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 选集面板中的主色小标签
 */
@Composable
private fun PrimaryLabel(text: String) {
    // The color comes from MaterialTheme, so it follows the active color scheme.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.primary,
        fontSize = 9.sp,
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp)
    )
}
