/*
 * Draws a small caption in white at 0.8 alpha, so part of whatever lies beneath shows through,
 * with tight padding around it.
 */
package app.comic.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CoverSubtitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White.copy(alpha = 0.8f),
        fontSize = 12.sp,
    )
}
