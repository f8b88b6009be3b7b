/*
 * Lays out one subscription card. On the left is a fixed-size cover with an optional update badge
 * and an episode-count overlay. On the right are the title, watch-progress text and bar, and a
 * bottom row with the update status and a cancel button. Everything shown comes from the given
 * Subscription, and cancelling is handed back to the caller through onCancel.
 */
package ui.subscriptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Subscription
import androidx.compose.ui.draw.clip
import app.ui.compose2.EncryptedImage

/**
 * Defined on ColumnScope, so it can only be placed inside a Column, and it keeps no state of its
 * own.
 */
@Composable
fun ColumnScope.SubscriptionItemContent(
    subscription: Subscription,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 封面
        Box {
            // The cover is fixed at 90 by 120 dp, cropped to fill that box and clipped to rounded
            // corners.
            EncryptedImage(
                url = subscription.cover,
                contentDescription = subscription.dramaTitle,
                modifier = Modifier
                    .width(90.dp)
                    .height(120.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )

            // hasUpdate drives both this top-left badge and the status text in the bottom row, so
            // the two always agree.
            if (subscription.hasUpdate) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {
                    Text("更新", Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp)
                }
            }

            // A semi-transparent black backdrop pinned to the cover's bottom-right corner, over
            // which the episode-count content is drawn.
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp),
                shape = RoundedCornerShape(4.dp),
                color = Color.Black.copy(alpha = 0.6f)
            ) {
                // EpisodeCountLambda is called with the subscription, and the function value it
                // returns is invoked right away inside this Surface.
                EpisodeCountLambda(subscription)()
            }
        }

        Spacer(modifier = Modifier.width(14.dp))

        // 信息
        Column(
            modifier = Modifier
                .weight(1f)
                .height(120.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Holds the title, progress text and bar as the top group. The outer column's 120dp
            // height matches the cover, so SpaceBetween pushes the button row down to the cover's
            // bottom edge.
            Column {
                Text(
                    text = subscription.dramaTitle.orEmpty(),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "看到第${subscription.lastWatchedEpisode}集 / 共${subscription.totalEpisodes}集",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Despite its name, this is a fraction from 0 to 1, which is what
                // LinearProgressIndicator takes. Watching episode 3 of 12 gives 3f / 12 = 0.25, a
                // quarter-filled bar.
                val progressPercent = subscription.lastWatchedEpisode.toFloat() / subscription.totalEpisodes

                LinearProgressIndicator(
                    progress = progressPercent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.outlineVariant
                )
            }

            // 底部按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text, color and weight all switch on hasUpdate. With an update and latestEpisode
                // 20, it shows the update-to-20 label in primary at medium weight. Otherwise it
                // shows the up-to-date label in the muted color, and the null weight keeps the
                // default.
                Text(
                    text = if (subscription.hasUpdate) "更新至${subscription.latestEpisode}集" else "已是最新",
                    color = if (subscription.hasUpdate) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontWeight = if (subscription.hasUpdate) FontWeight.Medium else null
                )

                // onCancel is passed through unchanged, and the smaller content padding keeps the
                // button compact within this row.
                TextButton(
                    onClick = onCancel,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    CancelButtonLabel()
                }
            }
        }
    }
}
