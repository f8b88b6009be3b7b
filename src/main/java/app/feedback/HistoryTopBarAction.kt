/*
 * Adds a back text button to the history top bar only when not at the root, calling the view
 * model's returnToRoot on tap.
 */
package app.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.HistoryTopBarAction(isRoot: Boolean, viewModel: com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel) {
    if (!isRoot) {
        TextButton(onClick = viewModel::returnToRoot) { Text("返回") }
    }
}
