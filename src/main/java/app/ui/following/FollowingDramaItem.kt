/*
 * Renders one followed drama as a clickable card with three parts: an optional selection icon, a
 * cover with corner badges, and a text column showing the title, watched progress, a progress bar
 * and an update status line. The watched episode comes from getDramaEpisode, which is re-read when
 * progressKey or dramaId changes. If that returns zero or less, the card falls back to the
 * subscription's lastWatchedEpisode. isMultiSelectMode decides whether the leading check icon or
 * the trailing text button is shown, and isSelected only changes that icon. A tap anywhere on the
 * card goes to onClick, and only the text button calls onShareClick.
 */
package app.ui.following

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download.DramaProgressKt.getDramaEpisode
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Subscription

@Suppress("CONFLICTING_OVERLOADS") // FollowingScreenKt.kt has one of the same types; callers pick by argument names.
@Composable
fun FollowingDramaItem(
    subscription: Subscription,
    progressKey: Int,
    isMultiSelectMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // The whole card is the tap target in both modes, so selecting an item in multi-select mode
    // has to be handled inside the caller's onClick.
    Card(onClick = onClick) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When selected, the icon is filled and tinted with the primary color. Otherwise it is
            // outlined and dimmed to 40% alpha. A null contentDescription gives it no spoken
            // label.
            if (isMultiSelectMode) {
                Icon(
                    imageVector = if (isSelected) Icons.Filled.CheckCircle else Icons.Outlined.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 0.dp),
                    tint = if (isSelected) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                )
                // This spacer exists only together with the icon, so outside multi-select mode the
                // cover sits flush against the card's padding.
                Spacer(Modifier.width(8.dp))
            }
            val coverUrl = subscription.cover
            // The Box stacks the badges on top of the cover, which is fixed at 90 by 120 dp and
            // cropped to fill that area whatever its own aspect ratio.
            Box {
                EncryptedImage(
                    url = coverUrl,
                    dramaId = subscription.dramaId,
                    contentDescription = subscription.dramaTitle,
                    modifier = Modifier
                        .width(90.dp)
                        .height(120.dp)
                        .padding(0.dp),
                    contentScale = ContentScale.Crop
                )
                // The update badge is drawn in the top-left corner only when hasUpdate is true.
                if (subscription.hasUpdate) {
                    Surface(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colorScheme.primary
                    ) {
                        UpdateCountBadge(subscription)
                    }
                }
                // The episode badge is always drawn, bottom-right, on translucent black so it
                // stays readable over light and dark covers alike.
                Surface(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(4.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = Color.Black.copy(alpha = 0.6f)
                ) {
                    EpisodeCountBadge(subscription)
                }
            }
            Spacer(Modifier.width(14.dp))
            // The weight gives this column whatever row width the icon and cover leave. Its height
            // matches the 120 dp cover, and SpaceBetween pins the title block to the top and the
            // status row to the bottom.
            Column(Modifier
                .weight(1f)
                .height(120.dp), Arrangement.SpaceBetween) {
                Column(verticalArrangement = Arrangement.Top) {
                    // A null title shows as blank text. Limiting it to one line with an ellipsis
                    // keeps long titles from changing the card's height.
                    Text(
                        text = subscription.dramaTitle.orEmpty(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(8.dp))
                    // Re-read the stored progress whenever the refresh key or the drama changes
                    val episode = remember(progressKey, subscription.dramaId) {
                        getDramaEpisode(subscription.dramaId)
                    }
                    // A stored episode above zero wins over lastWatchedEpisode. For example,
                    // stored 0 with lastWatchedEpisode 7 shows 7, while stored 3 shows 3 even if
                    // lastWatchedEpisode is larger.
                    val watched = if (episode > 0) episode else subscription.lastWatchedEpisode
                    // If watched is zero or below, the not-watched text replaces the episode
                    // number. The total episode count is appended after a slash in both cases.
                    val progressText = if (watched > 0) "看到第${watched}集" else "尚未观看"
                    Text(
                        text = "$progressText / 共${subscription.totalEpisodes}集",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp
                    )
                    Spacer(Modifier.height(6.dp))
                    // This check avoids dividing by zero. For example, 5 watched of 20 gives 0.25,
                    // while a total of 0 gives an empty bar.
                    val progress = if (subscription.totalEpisodes > 0)
                        watched.toFloat() / subscription.totalEpisodes else 0f
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(4.dp)
                            .padding(horizontal = 2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = MaterialTheme.colorScheme.outlineVariant
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an update, this line shows the latest episode number in the primary
                    // color. Otherwise it shows the up-to-date text in the muted color.
                    if (subscription.hasUpdate) {
                        Text(
                            text = "更新至${subscription.latestEpisode}集",
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    } else {
                        Text(
                            text = "已是最新",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp
                        )
                    }
                    // The text button is hidden in multi-select mode. Its click calls
                    // onShareClick, and its label comes from CancelFollowTextLabel.
                    if (!isMultiSelectMode) {
                        TextButton(
                            onClick = onShareClick,
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            CancelFollowTextLabel()
                        }
                    }
                }
            }
        }
    }
}
