/*
 * Immutable state for the watch history screen: the loading flag, the WatchHistory entries, the
 * clear-dialog flag, an error message and an offline notice. It has no offline-mode flag. Updates
 * go through copy, where a bitmask chooses which fields come from the old state. equals, hashCode
 * and toString all cover the same five fields.
 */
package app.history;

import java.util.List;

import com.elrovan.data.model.WatchHistory;

import kotlin.jvm.internal.Intrinsics;

import app.util.SparseArrayUtils;

/**
 * UI state for the history screen.
 */
public final class HistoryUiState {
    public final boolean isLoading;
    /**
     * Must be non-null; an empty list is allowed and is distinct from null.
     */
    public final List<WatchHistory> historyList;
    public final boolean showClearDialog;
    public final String error;
    public final String offlineNotice;

    /**
     * Only historyList is checked for null; the error and notice strings may be null.
     */
    public HistoryUiState(boolean isLoading, List<WatchHistory> historyList, boolean showClearDialog, String error, String offlineNotice) {
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        this.isLoading = isLoading;
        this.historyList = historyList;
        this.showClearDialog = showClearDialog;
        this.error = error;
        this.offlineNotice = offlineNotice;
    }

    /**
     * Bits in i keep the old value: 1 isLoading, 2 historyList, 4 showClearDialog, 8 error, 16
     * offlineNotice. For example, i = 30 replaces only isLoading, and i = 31 returns an equal
     * copy.
     */
    public static HistoryUiState copy(HistoryUiState historyUiState, boolean z, List list, boolean z2, String str, String str2, int i) {
        if ((i & 1) != 0) {
            z = historyUiState.isLoading;
        }
        if ((i & 2) != 0) {
            list = historyUiState.historyList;
        }
        List historyList = list;
        if ((i & 4) != 0) {
            z2 = historyUiState.showClearDialog;
        }
        if ((i & 8) != 0) {
            str = historyUiState.error;
        }
        if ((i & 16) != 0) {
            str2 = historyUiState.offlineNotice;
        }
        // Throws if historyUiState is null before a new state is built.
        historyUiState.getClass();
        // The list is checked after merging, so null only fails when bit 2 is clear.
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        return new HistoryUiState(z, historyList, z2, str, str2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryUiState)) {
            return false;
        }
        HistoryUiState historyUiState = (HistoryUiState) other;
        if (this.isLoading != historyUiState.isLoading) {
            return false;
        }
        // The lists are compared with their own equals, so lists holding equal entries match.
        if (!Intrinsics.areEqual(this.historyList, historyUiState.historyList)) {
            return false;
        }
        if (this.showClearDialog != historyUiState.showClearDialog) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, historyUiState.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineNotice, historyUiState.offlineNotice)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the five fields that equals compares, in order, scaling by 31 between steps and
        // treating null strings as 0.
        int hashCode = Boolean.hashCode(this.isLoading) * 31;
        List list = this.historyList;
        int combineListHash = (SparseArrayUtils.combineHash(this.showClearDialog, (java.util.Objects.hashCode(list) + hashCode) * 31, 31) + (this.error == null ? 0 : this.error.hashCode())) * 31;
        String str = this.offlineNotice;
        return combineListHash + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists every field, with null values printed as null.
        StringBuilder sb = new StringBuilder("HistoryUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", historyList=");
        sb.append(this.historyList);
        sb.append(", showClearDialog=");
        sb.append(this.showClearDialog);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", offlineNotice=");
        return sb.append(this.offlineNotice).append(")").toString();
    }
}
