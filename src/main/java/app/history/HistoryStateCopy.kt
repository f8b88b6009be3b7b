/*
 * Gives the Java history UI states a Kotlin-style copy. Each parameter defaults to the receiver's
 * current value, so a caller names only the fields it changes and gets a new state built through
 * the positional constructor.
 */
package app.history

import com.elrovan.data.model.ComicHistoryItem
import com.elrovan.data.model.WatchHistory

/** Named copies for Kotlin callers of the Java history states. */
fun ComicHistoryUiState.copy(
    isLoading: Boolean = this.isLoading, historyList: List<ComicHistoryItem> = this.historyList, showClearDialog: Boolean = this.showClearDialog,
    error: String? = this.error, isUsingOfflineHistory: Boolean = this.isUsingOfflineHistory, offlineNotice: String? = this.offlineNotice,
) = ComicHistoryUiState(isLoading, historyList, showClearDialog, error, isUsingOfflineHistory, offlineNotice)

/**
 * Watch history has no offline-history flag, so this copy takes five fields instead of six.
 */
fun HistoryUiState.copy(
    isLoading: Boolean = this.isLoading, historyList: List<WatchHistory> = this.historyList, showClearDialog: Boolean = this.showClearDialog,
    error: String? = this.error, offlineNotice: String? = this.offlineNotice,
) = HistoryUiState(isLoading, historyList, showClearDialog, error, offlineNotice)
