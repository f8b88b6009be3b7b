/*
 * Row content for an invite button, held as a composable lambda so callers can pass it straight
 * in: a single white, 13sp, medium-weight text label.
 */
package app.mine.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val InviteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "去邀请",
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
