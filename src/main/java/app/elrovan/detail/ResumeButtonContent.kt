/*
 * Draws the content of a button: a rounded gradient background with a centred play icon and a
 * label. The label depends only on episode. The RowScope passed to invoke is not used, so this
 * content fills whatever box the caller's row gives it.
 */
package app.elrovan.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientEnd

/** 已观看记录时置底提示：继续看上次第几集（无进度则“开始观看”）。 */
internal class ResumeButtonContent(
    private val episode: Int?,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // fillMaxSize lets the gradient cover all the space the caller gives this content, running
        // left to right from the theme's primary colour to primaryGradientEnd, and
        // contentAlignment centres the Row inside it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primary,
                            primaryGradientEnd,
                        ),
                    ),
                    shape = RoundedCornerShape(24.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The Row wraps its children, so the icon and the text stay together as one centred
            // group.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // A null episode shows the start label; otherwise the number goes into the text,
                // so episode 3 gives 继续看第3集. Zero or negative values are shown as given.
                Text(
                    text = if (episode != null) "继续看第${episode}集" else "开始观看",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
