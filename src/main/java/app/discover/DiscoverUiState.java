package app.discover;

import app.internal.RuntimeHelpers;
import app.text.StringHelper;
import app.util.HashHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable screen state. Equality covers every field, so any changed field makes the states
 * unequal.
 */
public final class DiscoverUiState {
    public final List categories;
    public final List dramas;
    public final boolean hasMore;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    public final String error;
    public final int currentPage;
    public final Long selectedCategoryId;
    public final String sort;

    /**
     * categories and dramas must be non-null; error, selectedCategoryId and sort may be null.
     */
    public DiscoverUiState(boolean isLoading, boolean isLoadingMore, String error, List categories, List dramas, int currentPage, boolean hasMore, Long selectedCategoryId, String sort) {
        RuntimeHelpers.checkNotNullParameter(categories, "categories");
        RuntimeHelpers.checkNotNullParameter(dramas, "dramas");
        this.isLoading = isLoading;
        this.isLoadingMore = isLoadingMore;
        this.error = error;
        this.categories = categories;
        this.dramas = dramas;
        this.currentPage = currentPage;
        this.hasMore = hasMore;
        this.selectedCategoryId = selectedCategoryId;
        this.sort = sort;
    }

    /**
     * A set mask bit keeps that field from state; a clear bit takes the argument. The bits are 1
     * isLoading, 2 isLoadingMore, 4 error, 8 categories, 16 dramas, 32 currentPage, 64 hasMore,
     * 128 selectedCategoryId and 256 sort. For example, mask 495 (511 minus 16) replaces only
     * dramas.
     */
    public static DiscoverUiState copy$default(DiscoverUiState state, boolean isLoading, boolean isLoadingMore, String error, ArrayList categories, List dramas, int currentPage, boolean hasMore, Long selectedCategoryId, String sort, int mask) {
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsLoadingMore = (mask & 2) != 0 ? state.isLoadingMore : isLoadingMore;
        String newError = (mask & 4) != 0 ? state.error : error;
        List newCategories;
        if ((mask & 8) != 0) {
            newCategories = state.categories;
        } else {
            newCategories = categories;
        }
        List newDramas;
        if ((mask & 16) != 0) {
            newDramas = state.dramas;
        } else {
            newDramas = dramas;
        }
        int newCurrentPage = (mask & 32) != 0 ? state.currentPage : currentPage;
        boolean newHasMore = (mask & 64) != 0 ? state.hasMore : hasMore;
        Long newSelectedCategoryId = (mask & 128) != 0 ? state.selectedCategoryId : selectedCategoryId;
        String newSort = (mask & 256) != 0 ? state.sort : sort;
        // Fails fast on a null state even when no mask bit needed to read from it.
        state.getClass();
        RuntimeHelpers.checkNotNullParameter(newCategories, "categories");
        RuntimeHelpers.checkNotNullParameter(newDramas, "dramas");
        return new DiscoverUiState(newIsLoading, newIsLoadingMore, newError, newCategories, newDramas, newCurrentPage, newHasMore, newSelectedCategoryId, newSort);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoverUiState)) {
            return false;
        }
        DiscoverUiState discoverUiState = (DiscoverUiState) obj;
        return this.isLoading == discoverUiState.isLoading && this.isLoadingMore == discoverUiState.isLoadingMore && RuntimeHelpers.areEqual(this.error, discoverUiState.error) && RuntimeHelpers.areEqual(this.categories, discoverUiState.categories) && RuntimeHelpers.areEqual(this.dramas, discoverUiState.dramas) && this.currentPage == discoverUiState.currentPage && this.hasMore == discoverUiState.hasMore && RuntimeHelpers.areEqual(this.selectedCategoryId, discoverUiState.selectedCategoryId) && RuntimeHelpers.areEqual(this.sort, discoverUiState.sort);
    }

    @Override
    public final int hashCode() {
        // Fields combine in constructor order with a factor of 31, and null fields contribute 0.
        // Keep this in step with equals.
        int loadingHash = Boolean.hashCode(this.isLoading) * 31;
        int loadingMoreHash = HashHelper.mixBoolean(this.isLoadingMore, loadingHash, 31);
        String error = this.error;
        int errorHash = (loadingMoreHash + (error == null ? 0 : error.hashCode())) * 31;
        int categoriesHash = androidx.compose.material3.if_.case__3(this.categories, errorHash, 31);
        int dramasHash = androidx.compose.material3.if_.case__3(this.dramas, categoriesHash, 31);
        int pageHash = androidx.compose.foundation.if_.do__2(this.currentPage, dramasHash, 31);
        int hasMoreHash = HashHelper.mixBoolean(this.hasMore, pageHash, 31);
        Long selectedCategoryId = this.selectedCategoryId;
        int hashCode = (hasMoreHash + (selectedCategoryId == null ? 0 : selectedCategoryId.hashCode())) * 31;
        String sort = this.sort;
        // The last field is added without a trailing multiply by 31.
        return hashCode + (sort != null ? sort.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("DiscoverUiState(isLoading=").append(this.isLoading)
                .append(", isLoadingMore=").append(this.isLoadingMore)
                .append(", error=").append(this.error)
                .append(", categories=").append(this.categories)
                .append(", dramas=").append(this.dramas)
                .append(", currentPage=").append(this.currentPage)
                .append(", hasMore=").append(this.hasMore)
                .append(", selectedCategoryId=").append(this.selectedCategoryId)
                .append(", sort="), this.sort, ")");
    }
}
