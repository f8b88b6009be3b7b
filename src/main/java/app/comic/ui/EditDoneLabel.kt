/*
 * Shows a medium-weight label in the primary color whose text switches between two fixed strings.
 * Reading isDone.value inside the composable means a change to that State recomposes the label.
 */
package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.EditDoneLabel(isDone: State<Boolean>) {
    Text(
        text = if (isDone.value) "完成" else "编辑",
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
}
