/*
 * Adds a copy function to HomeUiState that takes one defaulted parameter per state field, so a
 * caller changes only the fields it names and all other fields come over from the receiver. It
 * also builds the initial state. Both functions call the HomeUiState constructor by position, so
 * the arguments must follow the constructor's parameter order. Adding, removing or reordering a
 * constructor field means editing both calls; otherwise values of matching types land in the wrong
 * fields without a compile error.
 */
package ui.home

import com.elrovan.data.model.*

fun HomeUiState.copy(
    isLoading: Boolean = this.isLoading, error: String? = this.error, banners: List<Banner> = this.banners,
    categories: List<Category> = this.categories, recommend: List<Drama> = this.recommend, dramaColumns: List<HomeColumn> = this.dramaColumns,
    selectedCategoryIndex: Int = this.selectedCategoryIndex, filteredDramas: List<Drama>? = this.filteredDramas,
    categoryLoading: Boolean = this.categoryLoading, guessYouLike: List<Drama> = this.guessYouLike, dramaGuessPage: Int = this.dramaGuessPage,
    dramaGuessHasMore: Boolean = this.dramaGuessHasMore, dramaGuessLoading: Boolean = this.dramaGuessLoading,
    comicBanners: List<Banner> = this.comicBanners, comicRecommend: List<Drama> = this.comicRecommend,
    comicColumns: List<HomeColumn> = this.comicColumns, comicCategories: List<ComicCategory> = this.comicCategories,
    selectedComicCategoryIndex: Int = this.selectedComicCategoryIndex, filteredComics: List<Drama>? = this.filteredComics,
    comicCategoryLoading: Boolean = this.comicCategoryLoading, comicGuessYouLike: List<Drama> = this.comicGuessYouLike,
    comicGuessPage: Int = this.comicGuessPage, comicGuessHasMore: Boolean = this.comicGuessHasMore,
    comicGuessLoading: Boolean = this.comicGuessLoading, hasUnread: Boolean = this.hasUnread, unreadCount: Int = this.unreadCount,
    showUnreadTip: Boolean = this.showUnreadTip, marqueeNotices: List<MarqueeNotice> = this.marqueeNotices,
    dismissedMarqueeIds: Set<Long> = this.dismissedMarqueeIds,
) = HomeUiState(isLoading, error, banners, categories, recommend, dramaColumns, selectedCategoryIndex, filteredDramas, categoryLoading,
    guessYouLike, dramaGuessPage, dramaGuessHasMore, dramaGuessLoading, comicBanners, comicRecommend, comicColumns, comicCategories,
    selectedComicCategoryIndex, filteredComics, comicCategoryLoading, comicGuessYouLike, comicGuessPage, comicGuessHasMore,
    comicGuessLoading, hasUnread, unreadCount, showUnreadTip, marqueeNotices, dismissedMarqueeIds)

/**
 * Initial state: not loading and no error. Every list is empty and the first category (index 0) is
 * selected in both tabs, with no filtered list (null). Both guess-you-like feeds start at page 1
 * with hasMore true and loading false. There are no unread messages, the tip is hidden and no
 * marquee notice is dismissed.
 */
internal fun emptyHomeState() = HomeUiState(false, null, emptyList(), emptyList(), emptyList(), emptyList(), 0, null, false, emptyList(),
    1, true, false, emptyList(), emptyList(), emptyList(), emptyList(), 0, null, false, emptyList(), 1, true, false, false, 0, false,
    emptyList(), emptySet())
