/*
 * Builds a landscape episode-picker panel with three parts: a header row holding a cover card, a
 * title that opens details, an optional badge, a follow toggle and a close button; a horizontally
 * scrolling strip of 30-episode page ranges; and a five-column grid of the selected page's
 * episodes. Every tap is passed out through the callback parameters. The only state held here is
 * the selected page index, which decides which 30-episode slice the grid shows.
 */
package app.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Episode

/**
 * Takes all data and callbacks as parameters; the episode number and lock state of each tile come
 * from these values, not from anything the panel loads.
 */
@Composable
fun LandscapeEpisodePanel(
    seriesName: String,
    title: String,
    episodeId: Long,
    currentEpisode: Int,
    episodes: List<Episode>,
    totalEpisodes: Int,
    unlockedCount: Int,
    badgeText: String?,
    isFollowed: Boolean,
    isLocked: Boolean,
    onDetailClick: () -> Unit,
    onFollowClick: () -> Unit,
    onClose: () -> Unit,
    onEpisodeClick: (Episode) -> Unit
) {
    // 分集选择器(超过30集时)
    val totalPages = (totalEpisodes + 29) / 30
    // Page count rounds up: 65 episodes give (65 + 29) / 30 = 3 pages, 30 give 1 page, and 0 give
    // 0. The selected page is remembered across recompositions and starts at the first page.
    var selectedPage by remember { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // --- 顶部：封面 + 标题 + 追剧 ---
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 封面
            Card(
                modifier = Modifier.size(40.dp),
                shape = RoundedCornerShape(6.dp)
            ) {
                // The cover is drawn inside a fixed 40dp rounded card.
                EpisodeCardContent(
                    imageUrl = seriesName,
                    imageId = episodeId
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // 标题 + chevron
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDetailClick
                    ),
                verticalArrangement = Arrangement.Top
            ) {
                // The enclosing column, badge included, is one tap target for onDetailClick, and
                // indication is null so no ripple shows.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weight lets the text take the leftover width, so a long title is cut to
                    // one line with an ellipsis and the chevron keeps its 16dp.
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Icon(
                        Icons.Default.ChevronRight,
                        contentDescription = "进入详情",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.size(16.dp)
                    )
                }
                // Tags
                if (!badgeText.isNullOrEmpty()) {
                    // Both null and empty badgeText hide the badge entirely.
                    Surface(
                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                        shape = RoundedCornerShape(3.dp),
                        modifier = Modifier.padding(top = 3.dp)
                    ) {
                        Label(
                            text = badgeText,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // 追剧按钮
            Surface(
                onClick = onFollowClick,
                shape = RoundedCornerShape(14.dp),
                color = if (isFollowed)
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                else
                    MaterialTheme.colorScheme.primary
            ) {
                // The followed state uses primary at 30% alpha behind the label, while the
                // unfollowed state uses solid primary; the label colour is onPrimary in both.
                Label(
                    text = if (isFollowed) "追剧中" else "追剧",
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }

            // 关闭按钮
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "关闭",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The page strip appears only when there are at least two pages, that is, when
        // totalEpisodes is over 30.
        if (totalPages > 1) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                repeat(totalPages) { pageIdx ->
                    val start = pageIdx * 30 + 1
                    // The start is 1-based, and the end is capped at the size of the episodes list
                    // rather than at totalEpisodes. With 65 episodes, page index 2 reads "61-65".
                    val end = ((pageIdx + 1) * 30).coerceAtMost(episodes.size)
                    val isActive = selectedPage == pageIdx
                    // Setting selectedPage recomposes the panel, which reslices pageItems below
                    // and repaints the active chip.
                    Surface(
                        onClick = { selectedPage = pageIdx },
                        shape = RoundedCornerShape(6.dp),
                        color = if (isActive) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.background
                    ) {
                        Text(
                            text = "$start-$end",
                            color = if (isActive) MaterialTheme.colorScheme.onPrimary
                                    else MaterialTheme.colorScheme.onSurface,
                            fontSize = 10.sp,
                            fontWeight = if (isActive) FontWeight.SemiBold else FontWeight.Normal,
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 分隔线
        Divider(
            color = MaterialTheme.colorScheme.outlineVariant,
            thickness = 0.5.dp
        )
        // The divider and spacing always show, even when the page strip is hidden.
        Spacer(modifier = Modifier.height(8.dp))

        // 集数网格
        val startIdx = selectedPage * 30
        // The grid slices by position in the list: page 1 drops 30 and takes the next 30. A page
        // past the end of the list yields an empty slice and an empty grid.
        val pageItems = episodes.drop(startIdx).take(30)

        // With five fixed columns, a full page of 30 fills six rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Tiles match the current episode by ep.episodeNum, not by position in the list.
            items(pageItems) { ep ->
                val isCurrent = ep.episodeNum == currentEpisode
                // A tile is locked only when the panel-wide isLocked flag is set, the episode is
                // not free, and its number is above unlockedCount. With unlockedCount 10, a paid
                // episode 11 is locked, a free episode 11 is not, and episode 10 is not.
                val episodeLocked = isLocked && !ep.isFree && (ep.episodeNum > unlockedCount)

                // Every tile calls onEpisodeClick, including the current one and locked ones, so
                // the caller decides what a tap on each does.
                Surface(
                    onClick = { onEpisodeClick(ep) },
                    shape = RoundedCornerShape(6.dp),
                    color = when {
                        // Only the current tile gets a tinted background; locked and ordinary
                        // tiles share the background colour.
                        isCurrent -> MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                        else -> MaterialTheme.colorScheme.background
                    }
                ) {
                    Box(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The current episode takes precedence over the lock, so a locked current
                        // episode still shows the play icon. A locked tile shows only the lock and
                        // hides its number.
                        if (isCurrent) {
                            Icon(
                                Icons.Default.PlayArrow,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurface,
                                modifier = Modifier.size(12.dp)
                            )
                        } else if (episodeLocked) {
                            // coin lock badge
                            Box(
                                modifier = Modifier
                                    .padding(2.dp)
                                    .align(Alignment.TopEnd)
                            ) {
                                // The wrapping box is aligned to the top-end corner, so the 10dp
                                // lock sits as a corner badge instead of in the centre.
                                Icon(
                                    Icons.Default.Lock,
                                    contentDescription = "锁定",
                                    tint = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.size(10.dp)
                                )
                            }
                        } else {
                            Text(
                                text = "${ep.episodeNum}",
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 11.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
