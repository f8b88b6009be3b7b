/*
 * Renders a small white rank label in 10 sp text, padded 6 dp horizontally and 2 dp vertically.
 */
package app.rank.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RankTagText(
    private val rank: Int,
    private val label: String
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // No separator is inserted, so rank 12 with label "th" shows "12th".
        val tagText = "${this.rank}$label"
        Text(
            text = tagText,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 10.sp
        )
    }
}
