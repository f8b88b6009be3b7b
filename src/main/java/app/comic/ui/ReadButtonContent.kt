/*
 * Places a play icon, a 4dp gap and a label inside the caller's row, choosing between two fixed
 * label strings by isResume. Neither child sets a color, so both take the surrounding content
 * color.
 */
package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ReadButtonContent(isResume: Boolean) {
    // The content description is null, so screen readers announce only the label text.
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = if (isResume) "继续阅读" else "开始阅读",
        fontSize = 15.sp,
    )
}
