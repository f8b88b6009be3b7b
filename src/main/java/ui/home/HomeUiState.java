/*
 * Holds one immutable snapshot of the home screen. It covers overall loading and error state, plus
 * a drama section and a comic section. Each section has banners, recommendations, columns,
 * categories, a selected category index with its filtered list, and a paged guess-you-like feed.
 * Unread-message and marquee-notice state sit alongside. A state is changed only by building a new
 * one, through the constructor or through copy$default, whose bitmask says which properties come
 * from an existing state. equals, hashCode and toString all cover the same 29 properties in the
 * same order, so two snapshots with equal contents compare equal and hash alike.
 */
package ui.home;

import com.elrovan.data.model.*;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class HomeUiState {
    public final boolean isLoading;
    /**
     * Nullable. The constructor does not check it, and equals, hashCode and toString each handle
     * null.
     */
    public final String error;
    public final List<Banner> banners;
    public final List<Category> categories;
    public final List<Drama> recommend;
    public final List<HomeColumn> dramaColumns;
    /**
     * Index into categories for the current drama filter. Nothing here checks that it falls within
     * the list's range.
     */
    public final int selectedCategoryIndex;
    /**
     * Nullable, unlike most of the lists. It is left out of the constructor's null checks and
     * hashes as 0 when null.
     */
    public final List<Drama> filteredDramas;
    public final boolean categoryLoading;
    public final List<Drama> guessYouLike;
    /**
     * Paging state of the drama guess-you-like feed, held together with dramaGuessHasMore and
     * dramaGuessLoading. No range or consistency between the three is enforced here.
     */
    public final int dramaGuessPage;
    public final boolean dramaGuessHasMore;
    public final boolean dramaGuessLoading;
    public final List<Banner> comicBanners;
    public final List<Drama> comicRecommend;
    public final List<HomeColumn> comicColumns;
    public final List<ComicCategory> comicCategories;
    /**
     * Index into comicCategories for the current comic filter. Like selectedCategoryIndex, it is
     * not range-checked here.
     */
    public final int selectedComicCategoryIndex;
    /**
     * Nullable like filteredDramas, and treated the same way by the constructor, equals and
     * hashCode.
     */
    public final List<Drama> filteredComics;
    public final boolean comicCategoryLoading;
    public final List<Drama> comicGuessYouLike;
    /**
     * Paging state of the comic guess-you-like feed, mirroring the drama fields above with no
     * checks between them.
     */
    public final int comicGuessPage;
    public final boolean comicGuessHasMore;
    public final boolean comicGuessLoading;
    /**
     * Nothing here derives hasUnread from unreadCount or showUnreadTip from either. Each is set on
     * its own by whoever builds the state.
     */
    public final boolean hasUnread;
    public final int unreadCount;
    public final boolean showUnreadTip;
    public final List<MarqueeNotice> marqueeNotices;
    /**
     * Ids kept apart from marqueeNotices itself. Equality on it follows the Set contract, so
     * element order does not matter.
     */
    public final Set<Long> dismissedMarqueeIds;

    /**
     * Rejects a null for any of the 12 non-null list or set parameters before assigning anything,
     * so a failed check never leaves a half-built state. error, filteredDramas and filteredComics
     * may be null. Collections are stored as given, not copied, so later changes to a passed
     * mutable list show through this state.
     */
    public HomeUiState(boolean isLoading, String error, List<Banner> banners, List<Category> categories, List<Drama> recommend, List<HomeColumn> dramaColumns, int selectedCategoryIndex, List<Drama> filteredDramas, boolean categoryLoading, List<Drama> guessYouLike, int dramaGuessPage, boolean dramaGuessHasMore, boolean dramaGuessLoading, List<Banner> comicBanners, List<Drama> comicRecommend, List<HomeColumn> comicColumns, List<ComicCategory> comicCategories, int selectedComicCategoryIndex, List<Drama> filteredComics, boolean comicCategoryLoading, List<Drama> comicGuessYouLike, int comicGuessPage, boolean comicGuessHasMore, boolean comicGuessLoading, boolean hasUnread, int unreadCount, boolean showUnreadTip, List<MarqueeNotice> marqueeNotices, Set<Long> dismissedMarqueeIds) {
        Intrinsics.checkNotNullParameter(banners, "banners");
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(recommend, "recommend");
        Intrinsics.checkNotNullParameter(dramaColumns, "dramaColumns");
        Intrinsics.checkNotNullParameter(guessYouLike, "guessYouLike");
        Intrinsics.checkNotNullParameter(comicBanners, "comicBanners");
        Intrinsics.checkNotNullParameter(comicRecommend, "comicRecommend");
        Intrinsics.checkNotNullParameter(comicColumns, "comicColumns");
        Intrinsics.checkNotNullParameter(comicCategories, "comicCategories");
        Intrinsics.checkNotNullParameter(comicGuessYouLike, "comicGuessYouLike");
        Intrinsics.checkNotNullParameter(marqueeNotices, "marqueeNotices");
        Intrinsics.checkNotNullParameter(dismissedMarqueeIds, "dismissedMarqueeIds");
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
    public static HomeUiState copy$default(HomeUiState original, boolean isLoading, String error, List<Banner> banners, List<Category> categories, List<Drama> recommend, List<HomeColumn> dramaColumns, int selectedCategoryIndex, List<Drama> filteredDramas, boolean categoryLoading, List<Drama> guessYouLike, int dramaGuessPage, boolean dramaGuessHasMore, boolean dramaGuessLoading, List<Banner> comicBanners, List<Drama> comicRecommend, List<HomeColumn> comicColumns, List<ComicCategory> comicCategories, int selectedComicCategoryIndex, List<Drama> filteredComics, boolean comicCategoryLoading, List<Drama> comicGuessYouLike, int comicGuessPage, boolean comicGuessHasMore, boolean comicGuessLoading, boolean hasUnread, int unreadCount, boolean showUnreadTip, List<MarqueeNotice> marqueeNotices, Set<Long> dismissedMarqueeIds, int mask) {
        // Each line picks one property. For example, mask 0x41 sets bits 0x1 and 0x40, so
        // isLoading and selectedCategoryIndex come from original while every other property takes
        // its argument.
        boolean isLoadingValue = (mask & 1) != 0 ? original.isLoading : isLoading;
        String errorValue = (mask & 2) != 0 ? original.error : error;
        List<Banner> bannersValue = (mask & 4) != 0 ? original.banners : banners;
        List<Category> categoriesValue = (mask & 8) != 0 ? original.categories : categories;
        List<Drama> recommendValue = (mask & 0x10) != 0 ? original.recommend : recommend;
        List<HomeColumn> dramaColumnsValue = (mask & 0x20) != 0 ? original.dramaColumns : dramaColumns;
        int selectedCategoryIndexValue = (mask & 0x40) != 0 ? original.selectedCategoryIndex : selectedCategoryIndex;
        List<Drama> filteredDramasValue = (mask & 0x80) != 0 ? original.filteredDramas : filteredDramas;
        boolean categoryLoadingValue = (mask & 0x100) != 0 ? original.categoryLoading : categoryLoading;
        List<Drama> guessYouLikeValue = (mask & 0x200) != 0 ? original.guessYouLike : guessYouLike;
        int dramaGuessPageValue = (mask & 0x400) != 0 ? original.dramaGuessPage : dramaGuessPage;
        boolean dramaGuessHasMoreValue = (mask & 0x800) != 0 ? original.dramaGuessHasMore : dramaGuessHasMore;
        boolean dramaGuessLoadingValue = (mask & 0x1000) != 0 ? original.dramaGuessLoading : dramaGuessLoading;
        // Bits 0x2000 through 0x800000 cover the comic section in declaration order, one bit per
        // property.
        List<Banner> comicBannersValue = (mask & 0x2000) != 0 ? original.comicBanners : comicBanners;
        List<Drama> comicRecommendValue = (mask & 0x4000) != 0 ? original.comicRecommend : comicRecommend;
        List<HomeColumn> comicColumnsValue = (mask & 0x8000) != 0 ? original.comicColumns : comicColumns;
        List<ComicCategory> comicCategoriesValue = (mask & 0x10000) != 0 ? original.comicCategories : comicCategories;
        int selectedComicCategoryIndexValue = (mask & 0x20000) != 0 ? original.selectedComicCategoryIndex : selectedComicCategoryIndex;
        List<Drama> filteredComicsValue = (mask & 0x40000) != 0 ? original.filteredComics : filteredComics;
        boolean comicCategoryLoadingValue = (mask & 0x80000) != 0 ? original.comicCategoryLoading : comicCategoryLoading;
        List<Drama> comicGuessYouLikeValue = (mask & 0x100000) != 0 ? original.comicGuessYouLike : comicGuessYouLike;
        int comicGuessPageValue = (mask & 0x200000) != 0 ? original.comicGuessPage : comicGuessPage;
        boolean comicGuessHasMoreValue = (mask & 0x400000) != 0 ? original.comicGuessHasMore : comicGuessHasMore;
        boolean comicGuessLoadingValue = (mask & 0x800000) != 0 ? original.comicGuessLoading : comicGuessLoading;
        // The highest bit used is 0x10000000, for dismissedMarqueeIds, the 29th property. Any
        // higher bits in mask have no effect.
        boolean hasUnreadValue = (mask & 0x1000000) != 0 ? original.hasUnread : hasUnread;
        int unreadCountValue = (mask & 0x2000000) != 0 ? original.unreadCount : unreadCount;
        boolean showUnreadTipValue = (mask & 0x4000000) != 0 ? original.showUnreadTip : showUnreadTip;
        List<MarqueeNotice> marqueeNoticesValue = (mask & 0x8000000) != 0 ? original.marqueeNotices : marqueeNotices;
        Set<Long> dismissedMarqueeIdsValue = (mask & 0x10000000) != 0 ? original.dismissedMarqueeIds : dismissedMarqueeIds;
        // The null checks run on the merged values. A null argument therefore passes only when its
        // bit selects the original's value instead; otherwise the check fails before any state is
        // built.
        Intrinsics.checkNotNullParameter(bannersValue, "banners");
        Intrinsics.checkNotNullParameter(categoriesValue, "categories");
        Intrinsics.checkNotNullParameter(recommendValue, "recommend");
        Intrinsics.checkNotNullParameter(dramaColumnsValue, "dramaColumns");
        Intrinsics.checkNotNullParameter(guessYouLikeValue, "guessYouLike");
        Intrinsics.checkNotNullParameter(comicBannersValue, "comicBanners");
        Intrinsics.checkNotNullParameter(comicRecommendValue, "comicRecommend");
        Intrinsics.checkNotNullParameter(comicColumnsValue, "comicColumns");
        Intrinsics.checkNotNullParameter(comicCategoriesValue, "comicCategories");
        Intrinsics.checkNotNullParameter(comicGuessYouLikeValue, "comicGuessYouLike");
        Intrinsics.checkNotNullParameter(marqueeNoticesValue, "marqueeNotices");
        Intrinsics.checkNotNullParameter(dismissedMarqueeIdsValue, "dismissedMarqueeIds");
        // Returns a new instance and leaves original untouched. Collections taken from original
        // are the same objects, shared by both states.
        return new HomeUiState(isLoadingValue, errorValue, bannersValue, categoriesValue, recommendValue, dramaColumnsValue, selectedCategoryIndexValue, filteredDramasValue, categoryLoadingValue, guessYouLikeValue, dramaGuessPageValue, dramaGuessHasMoreValue, dramaGuessLoadingValue, comicBannersValue, comicRecommendValue, comicColumnsValue, comicCategoriesValue, selectedComicCategoryIndexValue, filteredComicsValue, comicCategoryLoadingValue, comicGuessYouLikeValue, comicGuessPageValue, comicGuessHasMoreValue, comicGuessLoadingValue, hasUnreadValue, unreadCountValue, showUnreadTipValue, marqueeNoticesValue, dismissedMarqueeIdsValue);
    }

    /**
     * Compares properties one by one in constructor order and returns false at the first mismatch.
     * Primitives use != and references go through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference short-circuits to true before any property is read.
        if (this == other) {
            return true;
        }
        // This also rejects null, since instanceof is false for null.
        if (!(other instanceof HomeUiState)) {
            return false;
        }
        HomeUiState homeUiState = (HomeUiState) other;
        if (this.isLoading != homeUiState.isLoading) {
            return false;
        }
        // areEqual treats two nulls as equal, so two states that both have no error match here.
        if (!Intrinsics.areEqual(this.error, homeUiState.error)) {
            return false;
        }
        // Lists are compared by their own equals. Under the List contract, that means the same
        // elements in the same order, not the same instance.
        if (!Intrinsics.areEqual(this.banners, homeUiState.banners)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categories, homeUiState.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recommend, homeUiState.recommend)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dramaColumns, homeUiState.dramaColumns)) {
            return false;
        }
        if (this.selectedCategoryIndex != homeUiState.selectedCategoryIndex) {
            return false;
        }
        // filteredDramas may be null on either side, and areEqual handles that without an
        // exception.
        if (!Intrinsics.areEqual(this.filteredDramas, homeUiState.filteredDramas)) {
            return false;
        }
        if (this.categoryLoading != homeUiState.categoryLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.guessYouLike, homeUiState.guessYouLike)) {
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
        if (!Intrinsics.areEqual(this.comicBanners, homeUiState.comicBanners)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comicRecommend, homeUiState.comicRecommend)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comicColumns, homeUiState.comicColumns)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comicCategories, homeUiState.comicCategories)) {
            return false;
        }
        if (this.selectedComicCategoryIndex != homeUiState.selectedComicCategoryIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filteredComics, homeUiState.filteredComics)) {
            return false;
        }
        if (this.comicCategoryLoading != homeUiState.comicCategoryLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.comicGuessYouLike, homeUiState.comicGuessYouLike)) {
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
        // The last two properties are joined with &&, so dismissedMarqueeIds is compared only when
        // the notice lists match.
        return Intrinsics.areEqual(this.marqueeNotices, homeUiState.marqueeNotices) && Intrinsics.areEqual(this.dismissedMarqueeIds, homeUiState.dismissedMarqueeIds);
    }

    @Override
    public final int hashCode() {
        // Folds each property into result, multiplying by 31 before the next one is added. For
        // example, with isLoading true and error null, result is 1231 * 31 = 38161, then (38161 +
        // 0) * 31 = 1182991 before banners is added.
        int result = Boolean.hashCode(this.isLoading) * 31;
        String str = this.error;
        // A null error contributes 0, which matches equals treating two nulls as equal.
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = (result + this.banners.hashCode()) * 31;
        result = (result + this.categories.hashCode()) * 31;
        result = (result + this.recommend.hashCode()) * 31;
        result = (result + this.dramaColumns.hashCode()) * 31;
        result = (result + Integer.hashCode(this.selectedCategoryIndex)) * 31;
        List dramas = this.filteredDramas;
        // Nullable like error, so it gets the same 0 fallback, as does filteredComics below.
        result = (result + (dramas == null ? 0 : dramas.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.categoryLoading)) * 31;
        result = (result + this.guessYouLike.hashCode()) * 31;
        result = (result + Integer.hashCode(this.dramaGuessPage)) * 31;
        result = (result + Boolean.hashCode(this.dramaGuessHasMore)) * 31;
        result = (result + Boolean.hashCode(this.dramaGuessLoading)) * 31;
        result = (result + this.comicBanners.hashCode()) * 31;
        result = (result + this.comicRecommend.hashCode()) * 31;
        result = (result + this.comicColumns.hashCode()) * 31;
        result = (result + this.comicCategories.hashCode()) * 31;
        result = (result + Integer.hashCode(this.selectedComicCategoryIndex)) * 31;
        List comics = this.filteredComics;
        result = (result + (comics == null ? 0 : comics.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.comicCategoryLoading)) * 31;
        result = (result + this.comicGuessYouLike.hashCode()) * 31;
        result = (result + Integer.hashCode(this.comicGuessPage)) * 31;
        result = (result + Boolean.hashCode(this.comicGuessHasMore)) * 31;
        result = (result + Boolean.hashCode(this.comicGuessLoading)) * 31;
        result = (result + Boolean.hashCode(this.hasUnread)) * 31;
        result = (result + Integer.hashCode(this.unreadCount)) * 31;
        result = (result + Boolean.hashCode(this.showUnreadTip)) * 31;
        result = (result + this.marqueeNotices.hashCode()) * 31;
        // The last property is added without a further multiply, and any overflow along the way
        // wraps as int arithmetic does in Java. Every property that equals compares feeds in, so
        // equal states give equal hashes.
        return this.dismissedMarqueeIds.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Lists and sets print through their own toString, and null values print as the text null,
        // in constructor order.
        return "HomeUiState(isLoading=" + this.isLoading + ", error=" + this.error + ", banners=" + this.banners + ", categories=" + this.categories + ", recommend=" + this.recommend + ", dramaColumns=" + this.dramaColumns + ", selectedCategoryIndex=" + this.selectedCategoryIndex + ", filteredDramas=" + this.filteredDramas + ", categoryLoading=" + this.categoryLoading + ", guessYouLike=" + this.guessYouLike + ", dramaGuessPage=" + this.dramaGuessPage + ", dramaGuessHasMore=" + this.dramaGuessHasMore + ", dramaGuessLoading=" + this.dramaGuessLoading + ", comicBanners=" + this.comicBanners + ", comicRecommend=" + this.comicRecommend + ", comicColumns=" + this.comicColumns + ", comicCategories=" + this.comicCategories + ", selectedComicCategoryIndex=" + this.selectedComicCategoryIndex + ", filteredComics=" + this.filteredComics + ", comicCategoryLoading=" + this.comicCategoryLoading + ", comicGuessYouLike=" + this.comicGuessYouLike + ", comicGuessPage=" + this.comicGuessPage + ", comicGuessHasMore=" + this.comicGuessHasMore + ", comicGuessLoading=" + this.comicGuessLoading + ", hasUnread=" + this.hasUnread + ", unreadCount=" + this.unreadCount + ", showUnreadTip=" + this.showUnreadTip + ", marqueeNotices=" + this.marqueeNotices + ", dismissedMarqueeIds=" + this.dismissedMarqueeIds + ")";
    }
}
