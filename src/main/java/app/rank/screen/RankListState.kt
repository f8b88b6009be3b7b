package app.rank.screen

import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

data class RankListState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val comics: List<Comic> = emptyList(),
    val dramas: List<Drama> = emptyList()
)

/** One ranking period; the tags name the static ranking file of comics and of dramas. */
data class RankTab(val type: Int, val title: String, val comicTag: String, val dramaTag: String)

val rankTabs = listOf(RankTab(0, "日榜", "day", "day"), RankTab(1, "周榜", "week", "week"), RankTab(2, "月榜", "month", "month"))

data class RankItem(
    val id: Long,
    val title: String,
    val cover: String?,
    val viewCount: Long,
    val isComic: Boolean,
    val comicId: Long = 0L,
    val dramaId: Long = 0L
)

/** 12345 -> "1.2万", 123456789 -> "1.2亿"; smaller counts as they are. */
fun formatCount(count: Long): String = when {
    count >= 100_000_000L -> "%.1f亿".format(count / 100_000_000.0)
    count >= 10_000L -> "%.1f万".format(count / 10_000.0)
    else -> count.toString()
}
