/*
 * Immutable snapshot of the discover screen: loading flags, an optional error, category and drama
 * lists, paging position, whether more pages exist, the selected category and a sort key.
 * copy$default builds a changed copy, and each set mask bit keeps the old field. equals, hashCode
 * and toString each cover all nine fields.
 */
package app.discover;

import kotlin.jvm.internal.Intrinsics;

import com.elrovan.data.model.Category;
import com.elrovan.data.model.Drama;
import java.util.List;

public final class DiscoverUiState {
    public final List<Category> categories;
    public final List<Drama> dramas;
    public final boolean hasMore;
    public final boolean isLoading;
    public final boolean isLoadingMore;
    /**
     * May be null. A null error adds 0 to the hash.
     */
    public final String error;
    public final int currentPage;
    /**
     * Nullable, so no category can be selected. Compared with areEqual, which accepts nulls.
     */
    public final Long selectedCategoryId;
    public final String sort;

    /**
     * categories and dramas must be non-null, or the checks throw before any field is set. error,
     * selectedCategoryId and sort may be null.
     */
    public DiscoverUiState(boolean isLoading, boolean isLoadingMore, String error, List<Category> categories, List<Drama> dramas, int currentPage, boolean hasMore, Long selectedCategoryId, String sort) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(dramas, "dramas");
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
     * Mask bits pick which fields come from state: 1 isLoading, 2 isLoadingMore, 4 error, 8
     * categories, 16 dramas, 32 currentPage, 64 hasMore, 128 selectedCategoryId, 256 sort. For
     * example, mask 510 keeps every field but isLoading, which takes the argument.
     */
    public static DiscoverUiState copy$default(DiscoverUiState state, boolean isLoading, boolean isLoadingMore, String error, List<Category> categories, List<Drama> dramas, int currentPage, boolean hasMore, Long selectedCategoryId, String sort, int mask) {
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsLoadingMore = (mask & 2) != 0 ? state.isLoadingMore : isLoadingMore;
        String newError = (mask & 4) != 0 ? state.error : error;
        List<Category> newCategories;
        if ((mask & 8) != 0) {
            newCategories = state.categories;
        } else {
            newCategories = categories;
        }
        List<Drama> newDramas;
        if ((mask & 16) != 0) {
            newDramas = state.dramas;
        } else {
            newDramas = dramas;
        }
        int newCurrentPage = (mask & 32) != 0 ? state.currentPage : currentPage;
        boolean newHasMore = (mask & 64) != 0 ? state.hasMore : hasMore;
        Long newSelectedCategoryId = (mask & 128) != 0 ? state.selectedCategoryId : selectedCategoryId;
        String newSort = (mask & 256) != 0 ? state.sort : sort;
        // With mask 0 no field of state is read above, so this call is what makes a null state
        // throw.
        state.getClass();
        // Re-checked because unmasked list arguments come straight from the caller and may be
        // null.
        Intrinsics.checkNotNullParameter(newCategories, "categories");
        Intrinsics.checkNotNullParameter(newDramas, "dramas");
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
        // The lists are compared with their own equals, and the nullable fields with areEqual, so
        // two nulls count as equal.
        return this.isLoading == discoverUiState.isLoading && this.isLoadingMore == discoverUiState.isLoadingMore && Intrinsics.areEqual(this.error, discoverUiState.error) && Intrinsics.areEqual(this.categories, discoverUiState.categories) && Intrinsics.areEqual(this.dramas, discoverUiState.dramas) && this.currentPage == discoverUiState.currentPage && this.hasMore == discoverUiState.hasMore && Intrinsics.areEqual(this.selectedCategoryId, discoverUiState.selectedCategoryId) && Intrinsics.areEqual(this.sort, discoverUiState.sort);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and multiplies the total by 31. Null fields add 0,
        // and the last field is added without a multiply.
        int loadingHash = Boolean.hashCode(this.isLoading) * 31;
        int loadingMoreHash = (loadingHash + Boolean.hashCode(this.isLoadingMore)) * 31;
        String error = this.error;
        int errorHash = (loadingMoreHash + (error == null ? 0 : error.hashCode())) * 31;
        int categoriesHash = (errorHash + this.categories.hashCode()) * 31;
        int dramasHash = (categoriesHash + this.dramas.hashCode()) * 31;
        int pageHash = (dramasHash + Integer.hashCode(this.currentPage)) * 31;
        int hasMoreHash = (pageHash + Boolean.hashCode(this.hasMore)) * 31;
        Long selectedCategoryId = this.selectedCategoryId;
        int hashCode = (hasMoreHash + (selectedCategoryId == null ? 0 : selectedCategoryId.hashCode())) * 31;
        String sort = this.sort;
        return hashCode + (sort != null ? sort.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DiscoverUiState(isLoading=").append(this.isLoading)
                .append(", isLoadingMore=").append(this.isLoadingMore)
                .append(", error=").append(this.error)
                .append(", categories=").append(this.categories)
                .append(", dramas=").append(this.dramas)
                .append(", currentPage=").append(this.currentPage)
                .append(", hasMore=").append(this.hasMore)
                .append(", selectedCategoryId=").append(this.selectedCategoryId)
                .append(", sort=").append(this.sort).append(")").toString();
    }
}
