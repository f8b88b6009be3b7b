/*
 * Draws a small fixed ad label in the theme's primary color, 11sp semibold, with 10dp horizontal
 * and 5dp vertical padding, for use inside another badge or card.
 */
package ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AdBadgeText {
    @Composable

    fun Content() {
        // The label is a string literal, so changing its wording means editing it here.
        Text(
            text = "广告",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

}
