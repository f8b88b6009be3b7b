/*
 * Draws the button's label text in white at 14 sp, for use only inside a row scope.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.FeedbackButtonTextLambda() {
    Text("反馈", color = Color.White, fontSize = 14.sp)
}
