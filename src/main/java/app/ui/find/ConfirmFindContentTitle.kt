/*
 * Shows a bold title made by inserting contentKind into a fixed confirmation prompt.
 */
package app.ui.find

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ConfirmFindContentTitle(contentKind: String) {
    Text(
        text = "请确认${contentKind}名称",
        fontWeight = FontWeight.Bold
    )
}
