/*
 * Renders one feedback choice as padded 13 sp text whose color comes from the selection flag.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FeedbackOptionText(private val selected: Boolean, private val unselectedColor: Color, private val text: String) {
    @Composable
    operator fun invoke() {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (selected) Color.White else unselectedColor,
            fontSize = 13.sp
        )
    }
}
