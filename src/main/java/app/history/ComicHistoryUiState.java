/*
 * Immutable state for the comic history screen: the loading flag, the history items, the
 * clear-dialog flag, an error message, whether offline history is shown, and an offline notice. A
 * change is made by building a new value through copy, whose bitmask selects which arguments
 * replace the old fields. equals and hashCode cover all six fields, so two states with equal
 * contents compare equal.
 */
package app.history;

import java.util.List;

import com.elrovan.data.model.ComicHistoryItem;

import kotlin.jvm.internal.Intrinsics;

import app.util.SparseArrayUtils;

/**
 * UI state for the comic history screen.
 */
public final class ComicHistoryUiState {
    /**
     * Fields are final; the object is never changed after construction.
     */
    public final boolean isLoading;
    public final List<ComicHistoryItem> historyList;
    public final boolean showClearDialog;
    public final String error;
    public final boolean isUsingOfflineHistory;
    public final String offlineNotice;

    /**
     * Only historyList is checked for null here; the error and notice strings may be null.
     */
    public ComicHistoryUiState(boolean isLoading, List<ComicHistoryItem> historyList, boolean showClearDialog, String error, boolean isUsingOfflineHistory, String offlineNotice) {
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        this.isLoading = isLoading;
        this.historyList = historyList;
        this.showClearDialog = showClearDialog;
        this.error = error;
        this.isUsingOfflineHistory = isUsingOfflineHistory;
        this.offlineNotice = offlineNotice;
    }

    /**
     * Each set bit in i keeps the field from state instead of the argument: 1 isLoading, 2
     * historyList, 4 showClearDialog, 8 error, 16 isUsingOfflineHistory, 32 offlineNotice. For
     * example, i = 62 keeps every field except isLoading.
     */
    public static ComicHistoryUiState copy(ComicHistoryUiState state, boolean z, List list, boolean z2, String str, boolean z3, String str2, int i) {
        if ((i & 1) != 0) {
            z = state.isLoading;
        }
        if ((i & 2) != 0) {
            list = state.historyList;
        }
        List historyList = list;
        if ((i & 4) != 0) {
            z2 = state.showClearDialog;
        }
        if ((i & 8) != 0) {
            str = state.error;
        }
        if ((i & 16) != 0) {
            z3 = state.isUsingOfflineHistory;
        }
        if ((i & 32) != 0) {
            str2 = state.offlineNotice;
        }
        // Throws if state is null before any new state is built.
        state.getClass();
        // The merged list is checked again, so passing null with bit 2 clear fails here.
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        return new ComicHistoryUiState(z, historyList, z2, str, z3, str2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComicHistoryUiState)) {
            return false;
        }
        ComicHistoryUiState comicHistoryUiState = (ComicHistoryUiState) other;
        if (this.isLoading != comicHistoryUiState.isLoading) {
            return false;
        }
        // The list is compared by its own equals, so element-wise equal lists count as equal.
        if (!Intrinsics.areEqual(this.historyList, comicHistoryUiState.historyList)) {
            return false;
        }
        if (this.showClearDialog != comicHistoryUiState.showClearDialog) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, comicHistoryUiState.error)) {
            return false;
        }
        if (this.isUsingOfflineHistory != comicHistoryUiState.isUsingOfflineHistory) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineNotice, comicHistoryUiState.offlineNotice)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the same six fields that equals compares, in declaration order, with each step
        // scaled by 31 and null strings contributing 0.
        int hashCode = Boolean.hashCode(this.isLoading) * 31;
        List list = this.historyList;
        int combineListHash = (SparseArrayUtils.combineHash(this.showClearDialog, (java.util.Objects.hashCode(list) + hashCode) * 31, 31) + (this.error == null ? 0 : this.error.hashCode())) * 31;
        int combineHash = SparseArrayUtils.combineHash(this.isUsingOfflineHistory, combineListHash, 31);
        String str = this.offlineNotice;
        return combineHash + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field, including nulls as the text null.
        return "ComicHistoryUiState(isLoading=" + this.isLoading + ", historyList=" + this.historyList + ", showClearDialog=" + this.showClearDialog + ", error=" + this.error + ", isUsingOfflineHistory=" + this.isUsingOfflineHistory + ", offlineNotice=" + this.offlineNotice + ")";
    }
}
