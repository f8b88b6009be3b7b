/*
 * Draws one watch-history row inside a column: a cropped cover with a dimmed play overlay and a
 * thin progress bar along its bottom edge, then the title, the last episode and the watch time,
 * then a close button. All shown data comes from the held WatchHistory, and the row does no
 * deleting itself; tapping the button only calls onDelete. Because invoke extends ColumnScope, it
 * can only be called from inside a Column.
 */
package app.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientEnd
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.WatchHistory

class HistoryItemContent(private val onDelete: () -> Unit, val history: WatchHistory) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                EncryptedImage(
                    url = history.cover,
                    dramaId = history.dramaId,
                    modifier = Modifier
                            .width(120.dp)
                            .height(80.dp).clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
                // The overlay uses the same 120 by 80 size and 10dp clip as the cover, so its 30%
                // black tint covers the image exactly and keeps the rounded corners.
                Box(
                    modifier = Modifier
                            .width(120.dp)
                            .height(80.dp).clip(RoundedCornerShape(10.dp))
                        .background(Color.Black.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center
                ) {
                    Surface(
                        modifier = Modifier.size(32.dp),
                        shape = RoundedCornerShape(50),
                        color = Color.White.copy(alpha = 0.9f),
                        content = { PlayArrowIconLambda.INSTANCE() }
                    )
                }
                // A 3dp track pinned to the bottom of the cover, with only its lower corners
                // rounded so it follows the cover's rounded edge.
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(3.dp)
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                        .background(Color.Black.copy(alpha = 0.5f))
                ) {
                    // The fill width is progressPercent divided by 100 of the track, so 45 gives
                    // 0.45, which is 54dp of the 120dp track.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(history.progressPercent.toFloat() / 100f)
                            .background(
                                Brush.horizontalGradient(
                                    colors = listOf(
                                        MaterialTheme.colorScheme.primary,
                                        primaryGradientEnd
                                    )
                                )
                            )
                    )
                }
            }
            Spacer(modifier = Modifier.width(14.dp))
            // Weight 1 lets the text column take all the width left after the cover, the spacer
            // and the close button.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // The title stays on one line and long titles end with an ellipsis, so the row
                // height does not grow.
                Text(
                    text = history.dramaTitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The episode label puts lastEpisodeNum into a fixed text.
                Text(
                    text = "\u770b\u5230\u7b2c${history.lastEpisodeNum}\u96c6",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                // watchedAt is shown exactly as it comes, with no formatting here.
                Text(
                    text = history.watchedAt,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp
                )
            }
            IconButton(
                onClick = onDelete,
                content = { CloseIconLambda.INSTANCE() }
            )
        }
    }
}
