/*
 * Draws the episode section heading for a lazy list: an accent bar, a title with the total count,
 * a scrolling row of range chips when there is more than one group, then a divider. The shared
 * selectedGroup state ties the chips together. Each chip's click writes its group index into it,
 * and this code reads it to pick the highlighted chip, so a tap recolours the chips on the next
 * composition. The caller supplies groupCount and groupSize, and this code does not check them
 * against episodes.size.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientEnd

class EpisodeListHeader(
    private val groupCount: Int,
    private val episodes: List<Any?>,
    private val groupSize: Int,
    private val selectedGroup: MutableState<Int>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 24.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The thin accent bar shades vertically from the theme primary colour down to
                // primaryGradientEnd.
                Box(
                    modifier = Modifier.size(width = 4.dp, height = 18.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(brush = Brush.verticalGradient(listOf(MaterialTheme.colorScheme.primary, primaryGradientEnd))),
                )
                Spacer(Modifier.width(10.dp))
                Text("剧集", color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(8.dp))
                // The count comes from episodes.size, so a list of 80 entries shows 80 here.
                Text("(全${episodes.size}集)", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            }
            // With zero or one group, the chip row and its trailing spacer are skipped, leaving
            // only the heading and the divider.
            if (groupCount > 1) {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for (groupIndex in 0 until groupCount) {
                        // Ranges are shown 1-based and the last one is clipped to the list size.
                        // For example, with groupSize 30 and 80 episodes, group 2 gives start
                        // 2*30+1=61 and end min(90, 80)=80, so the chip reads 61-80.
                        val startIdx = groupIndex * groupSize + 1
                        val endIdx = minOf(groupSize * (groupIndex + 1), episodes.size)
                        val isSelected = groupIndex == selectedGroup.value
                        // Keyed on groupIndex, so each chip position keeps its click action across
                        // compositions instead of building a new one every time.
                        val onClick = remember(groupIndex) { EpisodeSelectAction(groupIndex, selectedGroup, 0) }
                        Surface(
                            onClick = onClick,
                            shape = RoundedCornerShape(8.dp),
                            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                        ) {
                            // A label is built and invoked at once, drawing the range text in the
                            // colour that matches this chip's selection.
                            EpisodeRangeLabel(startIdx, endIdx, isSelected)()
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
            }
            Divider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
}
