/*
 * Renders an empty-state card as a composable lambda over a ColumnScope: a bordered surface
 * holding MessageEmptyStateContent, followed by a second element chosen by cardType. PRIMARY cards
 * get wider spacing, rounder corners, a stronger border and a translucent
 * MessageCenterHeaderContent panel. Every other variant gets tighter sizing and a short static
 * hint text instead.
 */
package app.message.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientStart

internal class EmptyStateCard(
    private val primaryAction: Brush,
    private val cardType: ButtonVariant,
    private val title: String,
    private val description: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Spacing between the two children is 18dp for PRIMARY and 14dp for any other variant.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(if (cardType == ButtonVariant.PRIMARY) 18.dp else 14.dp),
        ) {
            // The transparent fill means only the thin tinted border outlines the content; PRIMARY
            // uses 22dp corners at 0.16 alpha, the others 18dp at 0.1.
            Surface(
                shape = RoundedCornerShape(if (cardType == ButtonVariant.PRIMARY) 22.dp else 18.dp),
                color = Color.Transparent,
                border = BorderStroke(
                    1.dp,
                    primaryGradientStart.copy(alpha = if (cardType == ButtonVariant.PRIMARY) 0.16f else 0.1f),
                ),
            ) {
                // The content object is built from the same four card properties and invoked at
                // once with (), so it composes inside this Surface.
                MessageEmptyStateContent(primaryAction, cardType, title, description)()
            }
            // Only PRIMARY shows the header panel; every other ButtonVariant falls through to the
            // hint text.
            if (cardType == ButtonVariant.PRIMARY) {
                Surface(
                    shape = RoundedCornerShape(18.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.46f),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)),
                    content = { MessageCenterHeaderContent() },
                )
            } else {
                Text(
                    text = "换个筛选看看，或者等官方新回复进来。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}
