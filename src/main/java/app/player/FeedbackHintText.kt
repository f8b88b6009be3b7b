/*
 * Shows a fixed prompt string at 13 sp in the color the caller passes.
 */
package app.player

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class FeedbackHintText(private val textColor: Color) {
    @Composable
    operator fun invoke() {
        Text("请描述您遇到的问题...", color = textColor, fontSize = 13.sp)
    }
}
