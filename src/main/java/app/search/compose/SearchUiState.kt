package app.search.compose

import app.model.FeatureFlags
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

/** isManualSearch is the mode of the running search: true comics, false dramas, null none. */
data class SearchUiState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val dramas: List<Drama> = emptyList(),
    val comics: List<Comic> = emptyList(),
    val suggestions: List<String> = emptyList(),
    val recentKeywords: List<String> = emptyList(),
    val hotKeywords: List<String> = emptyList(),
    val error: String? = null,
    val loadMoreError: String? = null,
    val keyword: String = "",
    val page: Int = 0,
    val hasMore: Boolean = false,
    val isManualSearch: Boolean? = null,
    val requestId: Long = 0L,
    val mostFavorited: FilterOption = FilterOption(),
    val newArrival: FilterOption = FilterOption(),
    val popularity: FilterOption = FilterOption()
) {
    fun isCurrentRequest(keyword: String, isComic: Boolean, page: Int, requestId: Long): Boolean =
        this.requestId == requestId && this.keyword == keyword && isManualSearch == isComic && page >= 1

    /** A search has begun: a submit at once, typed text once its pause is over (DebouncedSearchJob). */
    val hasSearched get() = isManualSearch != null && isRefreshing

    /** The error under the name the comic items' error row reads. */
    val errorMessage get() = error

    // The fields under the names SearchListContent reads: results are the dramas, expandedResults
    // the comics (its expanded flag is the comic tab); a failed search shows as suggestedQuery.
    val history get() = recentKeywords
    val tags get() = hotKeywords
    val results get() = dramas
    val expandedResults get() = comics
    val suggestedQuery get() = error
    val loading get() = isLoading
    val loadingMore get() = isLoadingMore
    val nextPage get() = if (hasMore) page + 1 else null
}

data class SearchParams(val page: Int, val keyword: String, val isManual: Boolean, val requestId: Long)

data class FilterOption(
    val items: List<Any> = emptyList(),
    val extras: List<Any> = emptyList(),
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
) {
    val comics get() = items.filterIsInstance<Comic>()
    val dramas get() = items.filterIsInstance<Drama>()
}

/** [data] is the popularity ranking, under the name RankingSection reads. */
data class RankingState(val popularity: FilterOption, val collection: FilterOption, val newest: FilterOption) {
    val data get() = popularity
}

/** First page replaces, later pages append; items already shown are not repeated. */
fun <T> List<T>.mergeItems(more: List<T>, page: Int, key: (T) -> Any): List<T> =
    if (page <= 1) more.distinctBy(key) else (this + more).distinctBy(key)

fun Throwable.toReadableError(): String = FeatureFlags.errorMessage(this)
