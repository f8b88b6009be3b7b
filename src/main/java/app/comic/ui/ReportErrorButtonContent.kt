/*
 * Row content for an error-report button: a 16dp outlined warning icon, a 4dp gap, then a short
 * prompt in 12sp text, with the icon and text both in the onSurfaceVariant color. As a RowScope
 * extension, it can only be called inside a Row, such as a button's content.
 */
package app.comic.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ReportErrorButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.Content() {
        // With no content description, screen readers announce only the text next to the icon.
        Icon(
            imageVector = Icons.Outlined.ReportProblem,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(4.dp))
        Text(
            "内容有误？点此纠错",
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
