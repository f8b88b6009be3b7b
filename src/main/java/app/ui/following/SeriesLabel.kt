/*
 * Shows the fixed series tab label, drawn bold only while the shared tab state passed in holds 1.
 */
package app.ui.following

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * 剧集标签（加粗逻辑）
 *
 * @param boldState 当前选中的标签页，为 1 时加粗
 */
@Composable
fun SeriesLabel(boldState: MutableState<Int>) {
    Text(
        "剧集",
        fontWeight = if (boldState.value == 1) FontWeight.Bold else FontWeight.Normal
    )
}
