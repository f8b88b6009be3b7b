/*
 * Provides two shared composable text pieces chosen by an integer kind. They are exposed through
 * Factories so that callers reuse the same two objects instead of building new ones.
 */
package app.ui.find

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class FindSingletonLambda(
    private val kind: Int,
) {
    // kind 0: delete-record label, otherwise: hint for continuing the conversation
    @Composable
    operator fun invoke() {
        // Any kind other than 0, not only 1, falls through to the muted 13sp hint text.
        when (kind) {
            0 ->
                Text(text = "删除记录")
            else ->
                Text(
                    text = "继续补充作者、别名、剧情点或你在哪个平台看过，官方会在同一条会话里继续回复你。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
        }
    }

    object Factories {
        val clearRecordLambda = FindSingletonLambda(0)
        val continueHintLambda = FindSingletonLambda(1)
    }
}
