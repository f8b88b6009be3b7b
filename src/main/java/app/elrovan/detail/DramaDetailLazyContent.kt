/*
 * Builds the detail page's lazy list in a fixed order: intro, specs, description, optional
 * actions, episode header, range tabs, the episode list and an optional view-all button. As a
 * (LazyListScope) -> Unit, an instance can be passed directly as list content. All data comes
 * through the constructor, and the two MutableState values are shared with the tab and view-all
 * items that write them.
 */
package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrovan.data.model.Drama

/** 详情页 LazyColumn 的内容 */
class DramaDetailLazyContent internal constructor(
    private val onDramaAction: ((Drama) -> Unit)?,
    private val episodes: List<Drama>,
    private val drama: Drama,
    private val onIntroAction: () -> Unit,
    private val selectedTab: Int,
    private val tabs: List<String>,
    private val selectedTabState: MutableState<Int>,
    private val visibleEpisodes: List<Drama>,
    private val onEpisodeClick: (Long, Int, Int) -> Unit,
    private val currentEpisodeId: Long,
    private val progress: State<Float>,
    private val showAllEpisodes: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            DramaIntroSection(
                drama, onIntroAction,
            )
        }
        lazyColumn.item {
            DramaInfoSpecs(
                drama,
            )
        }
        lazyColumn.item {
            DramaDesc(
                drama,
            )
        }
        // The action section is left out entirely when no callback is given.
        if (onDramaAction != null) {
            lazyColumn.item {
                DramaActionSection(
                    onDramaAction, drama,
                )
            }
        }
        lazyColumn.item {
            EpisodesHeader()
        }
        lazyColumn.item {
            EpisodeRangeTabs(
                selectedTab, tabs, 30, selectedTabState,
            )
        }
        // All visible episodes go into this single item rather than one item each.
        lazyColumn.item {
            EpisodeListItem(
                visibleEpisodes, drama, onEpisodeClick, currentEpisodeId, progress,
            )
        }
        // 超过 20 集且未展开时显示“查看全部”
        if (episodes.size > 20 && !showAllEpisodes.value) {
            // The check counts the full episode list, not visibleEpisodes. For example, 25
            // episodes that are not expanded show the button, while 20 never do.
            lazyColumn.item {
                ViewAllEpisodesItem(
                    episodes, showAllEpisodes,
                )
            }
        }
    }
}
