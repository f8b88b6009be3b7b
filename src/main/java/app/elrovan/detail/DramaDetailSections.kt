/*
 * Composables for the drama detail list. The intro, spec, description and action items forward to
 * builders such as headerSection, DramaInfoItemLambda and DramaActionButton. The episodes part
 * adds a header, range tabs and the episode rows. Item builders that return a lambda are run at
 * once with the caller's LazyItemScope as receiver. The range tabs write a tapped index into a
 * MutableState the caller owns, but they mark as selected only the index passed in. The episode
 * rows read DramaDetailState through the State handed down.
 */
package app.elrovan.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.primaryGradientEnd
import com.elrovan.data.model.Drama

/** The sections DramaDetailLazyContent lays out, each joined to the detail's first-commit piece. */
@Composable
fun DramaIntroSection(drama: Drama, onAction: () -> Unit) = headerSection(drama, onAction)

/**
 * DramaInfoItemLambda is built with index 0 here and with index 1 in DramaDesc; the two items
 * differ only in that index.
 */
@Composable
fun LazyItemScope.DramaInfoSpecs(drama: Drama) = DramaInfoItemLambda(0, drama)(this)

@Composable
fun LazyItemScope.DramaDesc(drama: Drama) = DramaInfoItemLambda(1, drama)(this)

@Composable
fun LazyItemScope.DramaActionSection(onAction: (Drama) -> Unit, drama: Drama) = DramaActionButton(onAction, drama)

/**
 * A 4 by 18 dp accent bar, a 10 dp gap, then the bold title, all centred vertically on one line.
 */
@Composable
fun EpisodesHeader() = Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 24.dp, bottom = 12.dp),
    verticalAlignment = Alignment.CenterVertically) {
    // Clipping comes before background so the vertical gradient fills only the rounded 2 dp shape.
    Box(Modifier.size(width = 4.dp, height = 18.dp).clip(RoundedCornerShape(2.dp))
        .background(Brush.verticalGradient(listOf(MaterialTheme.colorScheme.primary, primaryGradientEnd))))
    Spacer(Modifier.width(10.dp))
    Text("剧集", color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

/** One tab per group of [groupSize] episodes, shown from two groups up. */
@Composable
fun EpisodeRangeTabs(selected: Int, tabs: List<String>, groupSize: Int, selectedState: MutableState<Int>) {
    // The scrolling tab row appears only with two or more labels; with one label or none, only the
    // divider below is drawn.
    if (tabs.size > 1) Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Highlighting follows the selected argument, not selectedState, so the caller must pass
        // the state's current value for a tap to show.
        tabs.forEachIndexed { i, label ->
            Surface(onClick = EpisodeSelectAction(i, selectedState, 0), shape = RoundedCornerShape(8.dp),
                color = if (i == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface) {
                Text(label, Modifier.padding(horizontal = 14.dp, vertical = 6.dp), fontSize = 13.sp,
                    color = if (i == selected) Color.White else MaterialTheme.colorScheme.onSurface)
            }
        }
    }
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
}

/**
 * The cast is unchecked: a State holding anything other than DramaDetailState passes here and
 * fails only when its value is read as one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.EpisodeListItem(episodes: List<*>, drama: Drama, onEpisodeClick: (Long, Int, Int) -> Unit, dramaId: Long, state: State<*>) =
    EpisodeListItemLambda(episodes, drama, onEpisodeClick, dramaId, state as State<DramaDetailState>)(this)
