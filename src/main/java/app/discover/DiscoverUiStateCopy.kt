package app.discover

import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama

fun DiscoverUiState.copy(
    isLoading: Boolean = this.isLoading, isLoadingMore: Boolean = this.isLoadingMore, error: String? = this.error,
    categories: List<Category> = this.categories, dramas: List<Drama> = this.dramas, currentPage: Int = this.currentPage,
    hasMore: Boolean = this.hasMore, selectedCategoryId: Long? = this.selectedCategoryId, sort: String? = this.sort,
) = DiscoverUiState(isLoading, isLoadingMore, error, categories, dramas, currentPage, hasMore, selectedCategoryId, sort)

/** 发现页排序；name 的小写即接口的 sort 参数。 */
enum class DiscoverSort(val label: String) { RECOMMEND("推荐"), HOT("最热"), LATEST("最新") }
