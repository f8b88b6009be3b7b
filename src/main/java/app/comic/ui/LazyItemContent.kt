/*
 * Draws one cell of a lazy list or lazy grid. It picks a composable by the integer kind and casts
 * the item at the index to Comic or Drama. Both invoke overloads use the kind, items and onClick
 * given at construction. The list overload chooses between recommended, ranked and top-ten cards,
 * and the grid overload between discovery cells. Each click hands the same item back to onClick,
 * so callers must pair each kind with a list of the matching type.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.discover.DiscoverComicItem
import app.discover.DiscoverDramaGridItem
import app.rank.screen.enhancedRankItem
import app.search.compose.top10Card
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

/** 列表项内容渲染 */
internal class LazyItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val onClick: (Any) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Kinds 0, 3 and 5 cast items to Comic; kind 4 and every other value not listed cast them
        // to Drama.
        when (kind) {
            0 -> { val comic = items[index] as Comic
                ComicDetailComposables.recommendedComicItem(comic) { onClick(comic) } }
            3 -> { val comic = items[index] as Comic
                // The rank is index + 4, so index 0 shows rank 4. An item whose title or cover is
                // null draws nothing at that position.
                comic.title?.let { comic.cover?.let { cover ->
                    enhancedRankItem(rank = index + 4, title = it, coverUrl = cover,
                        viewCount = comic.viewCount, episodeCount = comic.totalChapters,
                        episodeSuffix = "话", categoryName = comic.category?.name,
                        serialStatus = comic.serialStatus, isComic = true, contentId = comic.id) { onClick(comic) }
                } } }
            4 -> { val drama = items[index] as Drama
                drama.title?.let { drama.cover?.let { cover ->
                    enhancedRankItem(rank = index + 4, title = it, coverUrl = cover,
                        viewCount = drama.viewCount, episodeCount = drama.totalEpisodes,
                        episodeSuffix = "集", categoryName = drama.category?.name,
                        serialStatus = null, isComic = false, contentId = drama.id) { onClick(drama) }
                } } }
            5 -> { val comic = items[index] as Comic
                // The top-ten position is index + 1, so index 0 shows 1. The true flag marks the
                // card as a comic, while the drama branch below passes false.
                comic.title?.let { comic.cover?.let { cover ->
                    top10Card(index + 1, it, cover, true, comic.id) { onClick(comic) }
                } } }
            else -> { val drama = items[index] as Drama
                drama.title?.let { drama.cover?.let { cover ->
                    top10Card(index + 1, it, cover, false, drama.id) { onClick(drama) }
                } } }
        }
    }

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Only kind 1 is read as comics here; any other kind treats every grid item as Drama.
        if (kind == 1) { val c = items[index] as Comic
            DiscoverComicItem(c) { onClick(c) }
        } else { val d = items[index] as Drama
            DiscoverDramaGridItem(d) { onClick(d) } }
    }
}
