package app.ui.following

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Renders the edit toggle's label in the primary color, choosing between two fixed strings by
 * isSelectionMode. Reading the State here recomposes the text whenever the flag flips.
 */
@Composable
internal fun EditDoneButtonText(isSelectionMode: State<Boolean>) {
    Text(
        text = if (isSelectionMode.value) "完成" else "编辑",
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
