/*
 * Turns one string into composable content that shows it as a small 11sp label tinted
 * primaryGradientStart.
 */
package app.rank.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart
import kotlin.jvm.functions.Function2

class LabelText(
    val text: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Padding lies within the Text's bounds, making the label 16dp wider and 6dp taller than
        // its text.
        Text(
            text = text,
            color = primaryGradientStart,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }
}
