/*
 * Picks the task button's label: a small white spinner while loading, otherwise a countdown such
 * as "冷却 5s" while cooldown seconds remain, otherwise the watch-video text. Loading takes priority
 * over cooldown.
 */
package app.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.TaskButtonLabel(loading: Boolean, cooldownSeconds: Int) {
    when {
        loading -> CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
        cooldownSeconds > 0 -> Text(text = "冷却 ${cooldownSeconds}s", color = Color.White, fontSize = 14.sp)
        else -> Text(text = "观看视频", color = Color.White, fontSize = 14.sp)
    }
}
