package theater

import com.elrovan.data.model.TheaterFeedItem

/** 剧场 Feed 状态：已加载的剧集页、分页与已追剧 id。 */
data class ChapterListState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val dramas: List<TheaterFeedItem> = emptyList(),
    val currentPage: Int = 0,
    val hasMore: Boolean = true,
    val subscribedIds: Set<Long> = emptySet(),
)
