/*
 * Renders the text in textColor at 11sp semibold, with 10dp horizontal and 5dp vertical padding.
 * It draws no background or shape of its own.
 */
package app.message.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NotifyPillContent(
    val text: String,
    val textColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        run {
            Text(
                text = text,
                modifier = Modifier.padding(10.dp, 5.dp),
                color = textColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
