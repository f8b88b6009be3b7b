/*
 * Adds a submit text button to a top-bar row only while not loading and without error; otherwise
 * nothing is rendered.
 */
package app.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun RowScope.TopBarActionButton(
    isLoading: Boolean,
    hasError: Boolean,
    onClick: () -> Unit,
) {
    if (!isLoading && !hasError) {
        TextButton(onClick = onClick) {
            Text("提交")
        }
    }
}
