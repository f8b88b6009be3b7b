/*
 * Draws a pill tab's label, bold when selected and colored from a State, so the text is redrawn
 * whenever that color changes.
 */
package app.rank.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2

/** 胶囊 Tab 的文字 Composable。 */
class PillTabText(
    val selected: Boolean,
    val text: String,
    val colorState: State<androidx.compose.ui.graphics.Color>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading colorState.value during composition subscribes this call to the State, so a new
        // color value recomposes this Text without the caller passing a new instance.
        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            color = colorState.value,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
        )
    }
}
