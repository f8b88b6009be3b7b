/*
 * Shows a string as an 11sp label in a color the caller chooses, sized the same way as LabelText.
 */
package app.rank.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2

class SmallLabelText(
    val text: String,
    val color: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The 8dp horizontal and 3dp vertical padding make the label 16dp wider and 6dp taller
        // than its text.
        Text(
            text = text,
            color = color,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }
}
