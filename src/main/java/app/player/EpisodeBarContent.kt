/*
 * Renders the episode selector bar: a play icon, a label, the drama title with episode progress,
 * an expand button and a close button. It reads its text from episodeState on each recomposition.
 * It writes only to the two MutableState flags. Tapping the bar or the expand button sets
 * sheetExpanded to true, and the close button sets episodeListVisible to false. The caller owns
 * both flags and decides what to show when they change.
 */
package app.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 选集条：显示剧名（最多 10 字）与当前集数/总集数 */
class EpisodeBarContent(
    private val sheetExpanded: MutableState<Boolean>,
    private val episodeState: State<PlayerUiState>,
    private val episodeListVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The expand icon is passed straight in as the IconButton content lambda. The close icon
        // is built once per recomposition and invoked inside its own button.
        val coverDrawable: @Composable () -> Unit = { ExpandEpisodesIcon() }
        val closeIcon = CloseIconContent(episodeListVisible)
        // Clickable comes before both paddings, so the whole bar, including its padding and
        // navigation-bar inset, responds to taps.
        val barModifier = Modifier
                .fillMaxWidth()
                .clickable { sheetExpanded.value = true }
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .navigationBarsPadding()

        Row(
            modifier = barModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "选集",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.width(8.dp))
            // Keeps at most 10 characters of the title and appends .. only when the title was cut,
            // then adds the current episode over the list size. For example, a 12-character title
            // at episode 3 of 40 shows the first 10 characters, .., and (3/40). weight(1f) gives
            // this text the remaining row width, and the ellipsis is a second limit when even that
            // is too narrow.
            Text(
                "| " + episodeState.value.dramaTitle.take(10) + (if(episodeState.value.dramaTitle.length>10)".." else "") + "(${episodeState.value.currentEpisode}/${episodeState.value.episodes.size})",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The bar click and this button both open the sheet. A tap on the button is handled by
            // the button rather than the bar.
            IconButton(onClick = { sheetExpanded.value = true }, modifier = Modifier.size(32.dp), content = coverDrawable)
            // Close hides the episode list but leaves sheetExpanded unchanged.
            IconButton(onClick = { episodeListVisible.value = false }, modifier = Modifier.size(32.dp)) {
                closeIcon()
            }
        }
    }
}
