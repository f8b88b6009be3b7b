/*
 * Builds the visual content of the home screen's theatre card as a reusable composable lambda. A
 * full-size box paints a two-colour horizontal gradient and pads 16dp on each side. Inside it, a
 * row puts a two-line text column at the left edge and a translucent play icon at the right edge,
 * with both centred vertically. The lambda holds no state, so the same instance can be passed to
 * every composition that needs it.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content of the home screen's theatre card: a gradient background with a title,
 * a subtitle and a play icon.
 */
object CardContentLambda {

    /**
     * The ColumnScope receiver lets this be passed wherever composable column content is expected.
     * The body never uses the receiver itself.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        mutableListOf(
                            Color(4285291751L),
                            Color(4288846846L)
                        )
                    )
                )
                .padding(horizontal = 16.dp)
        ) {
            // With exactly two children, SpaceBetween pins the text column to the start and the
            // icon to the end, leaving the free width between them. fillMaxSize gives the row the
            // whole padded box, so vertical centring is measured against the card's height.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Stacks the title directly above the subtitle, with no spacing between them.
                Column {
                    // "剧场" title text
                    Text(
                        "剧场",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The subtitle's 80% white and smaller 12sp size mark it as secondary to the
                    // bold 18sp title above it.
                    Text(
                        "沉浸式刷剧体验",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp
                    )
                }

                // PlayCircle icon (right side)
                Icon(
                    Icons.Default.PlayCircle,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = Color.White.copy(alpha = 0.4f)
                )
            }
        }
    }
}
