/*
 * Draws the body of one statistic tile: a small muted label above a bold value, padded 14dp by
 * 10dp with 4dp between them.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart

internal class MessageStatCardContent(
    private val label: String,
    private val value: String,
    private val highlighted: Boolean
):@Composable ()-> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The label always uses onSurfaceVariant at 11sp, whatever the highlighted flag is.
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
            )
            // With highlighted true the value takes primaryGradientStart; otherwise it uses
            // onSurface, so only the value's colour changes between the two states.
            Text(
                text = value,
                color = if (highlighted) primaryGradientStart else MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
