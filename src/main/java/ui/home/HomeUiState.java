package ui.home;

import hashing.HashSupport;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import runtime.KotlinSupport;

/**
 * Immutable snapshot of the home screen for both the drama and the comic tabs. Every property
 * takes part in equals, hashCode and toString, so a new property must go into the constructor,
 * copy$default, all three methods and the mask bit layout, in constructor order.
 */
public final class HomeUiState {
    public final boolean isLoading;
    /**
     * May be null, and hashCode maps a null error to 0.
     */
    public final String error;
    public final List banners;
    public final List categories;
    public final List recommend;
    public final List dramaColumns;
    public final int selectedCategoryIndex;
    /**
     * Not checked against null in the constructor, so hashCode treats a null filteredDramas as 0.
     */
    public final List filteredDramas;
    public final boolean categoryLoading;
    public final List guessYouLike;
    public final int dramaGuessPage;
    public final boolean dramaGuessHasMore;
    public final boolean dramaGuessLoading;
    public final List comicBanners;
    public final List comicRecommend;
    public final List comicColumns;
    public final List comicCategories;
    public final int selectedComicCategoryIndex;
    /**
     * Same rule as filteredDramas: it may be null and then hashes as 0.
     */
    public final List filteredComics;
    public final boolean comicCategoryLoading;
    public final List comicGuessYouLike;
    public final int comicGuessPage;
    public final boolean comicGuessHasMore;
    public final boolean comicGuessLoading;
    public final boolean hasUnread;
    public final int unreadCount;
    public final boolean showUnreadTip;
    public final List marqueeNotices;
    public final Set dismissedMarqueeIds;

    public HomeUiState(boolean isLoading, String error, List banners, List categories, List recommend, List dramaColumns, int selectedCategoryIndex, List filteredDramas, boolean categoryLoading, List guessYouLike, int dramaGuessPage, boolean dramaGuessHasMore, boolean dramaGuessLoading, List comicBanners, List comicRecommend, List comicColumns, List comicCategories, int selectedComicCategoryIndex, List filteredComics, boolean comicCategoryLoading, List comicGuessYouLike, int comicGuessPage, boolean comicGuessHasMore, boolean comicGuessLoading, boolean hasUnread, int unreadCount, boolean showUnreadTip, List marqueeNotices, Set dismissedMarqueeIds) {
        // Only the ten lists and the set are checked here; error, filteredDramas and
        // filteredComics are stored exactly as passed.
        KotlinSupport.checkNotNullParameter(banners, "banners");
        KotlinSupport.checkNotNullParameter(categories, "categories");
        KotlinSupport.checkNotNullParameter(recommend, "recommend");
        KotlinSupport.checkNotNullParameter(dramaColumns, "dramaColumns");
        KotlinSupport.checkNotNullParameter(guessYouLike, "guessYouLike");
        KotlinSupport.checkNotNullParameter(comicBanners, "comicBanners");
        KotlinSupport.checkNotNullParameter(comicRecommend, "comicRecommend");
        KotlinSupport.checkNotNullParameter(comicColumns, "comicColumns");
        KotlinSupport.checkNotNullParameter(comicCategories, "comicCategories");
        KotlinSupport.checkNotNullParameter(comicGuessYouLike, "comicGuessYouLike");
        KotlinSupport.checkNotNullParameter(marqueeNotices, "marqueeNotices");
        KotlinSupport.checkNotNullParameter(dismissedMarqueeIds, "dismissedMarqueeIds");
        this.isLoading = isLoading;
        this.error = error;
        this.banners = banners;
        this.categories = categories;
        this.recommend = recommend;
        this.dramaColumns = dramaColumns;
        this.selectedCategoryIndex = selectedCategoryIndex;
        this.filteredDramas = filteredDramas;
        this.categoryLoading = categoryLoading;
        this.guessYouLike = guessYouLike;
        this.dramaGuessPage = dramaGuessPage;
        this.dramaGuessHasMore = dramaGuessHasMore;
        this.dramaGuessLoading = dramaGuessLoading;
        this.comicBanners = comicBanners;
        this.comicRecommend = comicRecommend;
        this.comicColumns = comicColumns;
        this.comicCategories = comicCategories;
        this.selectedComicCategoryIndex = selectedComicCategoryIndex;
        this.filteredComics = filteredComics;
        this.comicCategoryLoading = comicCategoryLoading;
        this.comicGuessYouLike = comicGuessYouLike;
        this.comicGuessPage = comicGuessPage;
        this.comicGuessHasMore = comicGuessHasMore;
        this.comicGuessLoading = comicGuessLoading;
        this.hasUnread = hasUnread;
        this.unreadCount = unreadCount;
        this.showUnreadTip = showUnreadTip;
        this.marqueeNotices = marqueeNotices;
        this.dismissedMarqueeIds = dismissedMarqueeIds;
    }

    // Each set bit in mask keeps the original's value for the matching property.
    public static HomeUiState copy$default(HomeUiState original, boolean isLoading, String error, List banners, List categories, List recommend, List dramaColumns, int selectedCategoryIndex, List filteredDramas, boolean categoryLoading, List guessYouLike, int dramaGuessPage, boolean dramaGuessHasMore, boolean dramaGuessLoading, List comicBanners, List comicRecommend, List comicColumns, List comicCategories, int selectedComicCategoryIndex, ArrayList filteredComics, boolean comicCategoryLoading, List comicGuessYouLike, int comicGuessPage, boolean comicGuessHasMore, boolean comicGuessLoading, boolean hasUnread, int unreadCount, boolean showUnreadTip, List marqueeNotices, LinkedHashSet dismissedMarqueeIds, int mask) {
        // Bits follow constructor order, from bit 0 (isLoading) to bit 28 (dismissedMarqueeIds).
        // So 0x1FFFFFFF keeps every original value and 0 takes every argument. To replace only
        // unreadCount, pass 0x1FFFFFFF & ~0x2000000, which is 0x1DFFFFFF.
        boolean isLoadingValue = (mask & 1) != 0 ? original.isLoading : isLoading;
        String errorValue = (mask & 2) != 0 ? original.error : error;
        List bannersValue = (mask & 4) != 0 ? original.banners : banners;
        List categoriesValue = (mask & 8) != 0 ? original.categories : categories;
        List recommendValue = (mask & 0x10) != 0 ? original.recommend : recommend;
        List dramaColumnsValue = (mask & 0x20) != 0 ? original.dramaColumns : dramaColumns;
        int selectedCategoryIndexValue = (mask & 0x40) != 0 ? original.selectedCategoryIndex : selectedCategoryIndex;
        List filteredDramasValue = (mask & 0x80) != 0 ? original.filteredDramas : filteredDramas;
        boolean categoryLoadingValue = (mask & 0x100) != 0 ? original.categoryLoading : categoryLoading;
        List guessYouLikeValue = (mask & 0x200) != 0 ? original.guessYouLike : guessYouLike;
        int dramaGuessPageValue = (mask & 0x400) != 0 ? original.dramaGuessPage : dramaGuessPage;
        boolean dramaGuessHasMoreValue = (mask & 0x800) != 0 ? original.dramaGuessHasMore : dramaGuessHasMore;
        boolean dramaGuessLoadingValue = (mask & 0x1000) != 0 ? original.dramaGuessLoading : dramaGuessLoading;
        List comicBannersValue = (mask & 0x2000) != 0 ? original.comicBanners : comicBanners;
        List comicRecommendValue = (mask & 0x4000) != 0 ? original.comicRecommend : comicRecommend;
        List comicColumnsValue = (mask & 0x8000) != 0 ? original.comicColumns : comicColumns;
        List comicCategoriesValue = (mask & 0x10000) != 0 ? original.comicCategories : comicCategories;
        int selectedComicCategoryIndexValue = (mask & 0x20000) != 0 ? original.selectedComicCategoryIndex : selectedComicCategoryIndex;
        // When bit 0x40000 is clear, filteredComics comes from the parameter, which is typed
        // ArrayList here even though the field is a List.
        List filteredComicsValue = (mask & 0x40000) != 0 ? original.filteredComics : filteredComics;
        boolean comicCategoryLoadingValue = (mask & 0x80000) != 0 ? original.comicCategoryLoading : comicCategoryLoading;
        List comicGuessYouLikeValue = (mask & 0x100000) != 0 ? original.comicGuessYouLike : comicGuessYouLike;
        int comicGuessPageValue = (mask & 0x200000) != 0 ? original.comicGuessPage : comicGuessPage;
        boolean comicGuessHasMoreValue = (mask & 0x400000) != 0 ? original.comicGuessHasMore : comicGuessHasMore;
        boolean comicGuessLoadingValue = (mask & 0x800000) != 0 ? original.comicGuessLoading : comicGuessLoading;
        boolean hasUnreadValue = (mask & 0x1000000) != 0 ? original.hasUnread : hasUnread;
        int unreadCountValue = (mask & 0x2000000) != 0 ? original.unreadCount : unreadCount;
        boolean showUnreadTipValue = (mask & 0x4000000) != 0 ? original.showUnreadTip : showUnreadTip;
        List marqueeNoticesValue = (mask & 0x8000000) != 0 ? original.marqueeNotices : marqueeNotices;
        // When bit 0x10000000 is clear, the replacement must be a LinkedHashSet, because that is
        // the parameter type.
        Set dismissedMarqueeIdsValue = (mask & 0x10000000) != 0 ? original.dismissedMarqueeIds : dismissedMarqueeIds;
        // The checks run on the merged values. A null argument therefore never reaches them when
        // its bit is set and the original's value is kept.
        KotlinSupport.checkNotNullParameter(bannersValue, "banners");
        KotlinSupport.checkNotNullParameter(categoriesValue, "categories");
        KotlinSupport.checkNotNullParameter(recommendValue, "recommend");
        KotlinSupport.checkNotNullParameter(dramaColumnsValue, "dramaColumns");
        KotlinSupport.checkNotNullParameter(guessYouLikeValue, "guessYouLike");
        KotlinSupport.checkNotNullParameter(comicBannersValue, "comicBanners");
        KotlinSupport.checkNotNullParameter(comicRecommendValue, "comicRecommend");
        KotlinSupport.checkNotNullParameter(comicColumnsValue, "comicColumns");
        KotlinSupport.checkNotNullParameter(comicCategoriesValue, "comicCategories");
        KotlinSupport.checkNotNullParameter(comicGuessYouLikeValue, "comicGuessYouLike");
        KotlinSupport.checkNotNullParameter(marqueeNoticesValue, "marqueeNotices");
        KotlinSupport.checkNotNullParameter(dismissedMarqueeIdsValue, "dismissedMarqueeIds");
        return new HomeUiState(isLoadingValue, errorValue, bannersValue, categoriesValue, recommendValue, dramaColumnsValue, selectedCategoryIndexValue, filteredDramasValue, categoryLoadingValue, guessYouLikeValue, dramaGuessPageValue, dramaGuessHasMoreValue, dramaGuessLoadingValue, comicBannersValue, comicRecommendValue, comicColumnsValue, comicCategoriesValue, selectedComicCategoryIndexValue, filteredComicsValue, comicCategoryLoadingValue, comicGuessYouLikeValue, comicGuessPageValue, comicGuessHasMoreValue, comicGuessLoadingValue, hasUnreadValue, unreadCountValue, showUnreadTipValue, marqueeNoticesValue, dismissedMarqueeIdsValue);
    }

    /**
     * Compares properties one by one in constructor order and returns false at the first mismatch.
     * Primitives use != and references go through KotlinSupport.areEqual.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeUiState)) {
            return false;
        }
        HomeUiState homeUiState = (HomeUiState) other;
        if (this.isLoading != homeUiState.isLoading) {
            return false;
        }
        // error, filteredDramas and filteredComics may be null on either side.
        if (!KotlinSupport.areEqual(this.error, homeUiState.error)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.banners, homeUiState.banners)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.categories, homeUiState.categories)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.recommend, homeUiState.recommend)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.dramaColumns, homeUiState.dramaColumns)) {
            return false;
        }
        if (this.selectedCategoryIndex != homeUiState.selectedCategoryIndex) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.filteredDramas, homeUiState.filteredDramas)) {
            return false;
        }
        if (this.categoryLoading != homeUiState.categoryLoading) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.guessYouLike, homeUiState.guessYouLike)) {
            return false;
        }
        if (this.dramaGuessPage != homeUiState.dramaGuessPage) {
            return false;
        }
        if (this.dramaGuessHasMore != homeUiState.dramaGuessHasMore) {
            return false;
        }
        if (this.dramaGuessLoading != homeUiState.dramaGuessLoading) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.comicBanners, homeUiState.comicBanners)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.comicRecommend, homeUiState.comicRecommend)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.comicColumns, homeUiState.comicColumns)) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.comicCategories, homeUiState.comicCategories)) {
            return false;
        }
        if (this.selectedComicCategoryIndex != homeUiState.selectedComicCategoryIndex) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.filteredComics, homeUiState.filteredComics)) {
            return false;
        }
        if (this.comicCategoryLoading != homeUiState.comicCategoryLoading) {
            return false;
        }
        if (!KotlinSupport.areEqual(this.comicGuessYouLike, homeUiState.comicGuessYouLike)) {
            return false;
        }
        if (this.comicGuessPage != homeUiState.comicGuessPage) {
            return false;
        }
        if (this.comicGuessHasMore != homeUiState.comicGuessHasMore) {
            return false;
        }
        if (this.comicGuessLoading != homeUiState.comicGuessLoading) {
            return false;
        }
        if (this.hasUnread != homeUiState.hasUnread) {
            return false;
        }
        if (this.unreadCount != homeUiState.unreadCount) {
            return false;
        }
        if (this.showUnreadTip != homeUiState.showUnreadTip) {
            return false;
        }
        return KotlinSupport.areEqual(this.marqueeNotices, homeUiState.marqueeNotices) && KotlinSupport.areEqual(this.dismissedMarqueeIds, homeUiState.dismissedMarqueeIds);
    }

    /**
     * A multiply-by-31 chain over the same properties that equals compares. Equal states hash
     * equally only while both methods cover the same set of properties. For example, with
     * isLoading true, Boolean.hashCode(true) is 1231, and 1231 * 31 = 38161. A null error then
     * adds 0, and 38161 * 31 = 1182991. Int overflow wraps silently, which does no harm in a hash.
     */
    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.isLoading) * 31;
        String str = this.error;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = androidx.compose.material3.if_.case__3(this.banners, result, 31);
        result = androidx.compose.material3.if_.case__3(this.categories, result, 31);
        result = androidx.compose.material3.if_.case__3(this.recommend, result, 31);
        result = androidx.compose.material3.if_.case__3(this.dramaColumns, result, 31);
        result = androidx.compose.foundation.if_.do__2(this.selectedCategoryIndex, result, 31);
        List dramas = this.filteredDramas;
        // filteredDramas here, and filteredComics below, are the only lists that may be null. They
        // are hashed inline with a 0 fallback instead of through the helper used for the other
        // lists.
        result = (result + (dramas == null ? 0 : dramas.hashCode())) * 31;
        result = HashSupport.combineBoolean(this.categoryLoading, result, 31);
        result = androidx.compose.material3.if_.case__3(this.guessYouLike, result, 31);
        result = androidx.compose.foundation.if_.do__2(this.dramaGuessPage, result, 31);
        result = HashSupport.combineBoolean(this.dramaGuessHasMore, result, 31);
        result = HashSupport.combineBoolean(this.dramaGuessLoading, result, 31);
        result = androidx.compose.material3.if_.case__3(this.comicBanners, result, 31);
        result = androidx.compose.material3.if_.case__3(this.comicRecommend, result, 31);
        result = androidx.compose.material3.if_.case__3(this.comicColumns, result, 31);
        result = androidx.compose.material3.if_.case__3(this.comicCategories, result, 31);
        result = androidx.compose.foundation.if_.do__2(this.selectedComicCategoryIndex, result, 31);
        List comics = this.filteredComics;
        result = (result + (comics == null ? 0 : comics.hashCode())) * 31;
        result = HashSupport.combineBoolean(this.comicCategoryLoading, result, 31);
        result = androidx.compose.material3.if_.case__3(this.comicGuessYouLike, result, 31);
        result = androidx.compose.foundation.if_.do__2(this.comicGuessPage, result, 31);
        result = HashSupport.combineBoolean(this.comicGuessHasMore, result, 31);
        result = HashSupport.combineBoolean(this.comicGuessLoading, result, 31);
        result = HashSupport.combineBoolean(this.hasUnread, result, 31);
        result = androidx.compose.foundation.if_.do__2(this.unreadCount, result, 31);
        result = HashSupport.combineBoolean(this.showUnreadTip, result, 31);
        result = androidx.compose.material3.if_.case__3(this.marqueeNotices, result, 31);
        // The last property is added without a trailing multiply, which ends the chain.
        // dismissedMarqueeIds was checked in the constructor, so it is hashed without a null
        // check.
        return this.dismissedMarqueeIds.hashCode() + result;
    }

    /**
     * Prints every property in constructor order. Each collection prints through its own toString,
     * so large lists give long output.
     */
    @Override
    public final String toString() {
        return "HomeUiState(isLoading=" + this.isLoading + ", error=" + this.error + ", banners=" + this.banners + ", categories=" + this.categories + ", recommend=" + this.recommend + ", dramaColumns=" + this.dramaColumns + ", selectedCategoryIndex=" + this.selectedCategoryIndex + ", filteredDramas=" + this.filteredDramas + ", categoryLoading=" + this.categoryLoading + ", guessYouLike=" + this.guessYouLike + ", dramaGuessPage=" + this.dramaGuessPage + ", dramaGuessHasMore=" + this.dramaGuessHasMore + ", dramaGuessLoading=" + this.dramaGuessLoading + ", comicBanners=" + this.comicBanners + ", comicRecommend=" + this.comicRecommend + ", comicColumns=" + this.comicColumns + ", comicCategories=" + this.comicCategories + ", selectedComicCategoryIndex=" + this.selectedComicCategoryIndex + ", filteredComics=" + this.filteredComics + ", comicCategoryLoading=" + this.comicCategoryLoading + ", comicGuessYouLike=" + this.comicGuessYouLike + ", comicGuessPage=" + this.comicGuessPage + ", comicGuessHasMore=" + this.comicGuessHasMore + ", comicGuessLoading=" + this.comicGuessLoading + ", hasUnread=" + this.hasUnread + ", unreadCount=" + this.unreadCount + ", showUnreadTip=" + this.showUnreadTip + ", marqueeNotices=" + this.marqueeNotices + ", dismissedMarqueeIds=" + this.dismissedMarqueeIds + ")";
    }
}
