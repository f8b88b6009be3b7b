/*
 * Forwards every argument unchanged to DramaSubscriptionsContent, renaming each parameter to the
 * name that composable expects. Callers can pass the list, the selection state and the callbacks
 * under these generic names.
 */
package app.ui.following

import androidx.compose.runtime.Composable

/**
 * 以相同参数重新调用 DramaSubscriptionsContent
 */
@Composable
fun CacheEntryProvider(
    items: List<FavoritesItem>,
    enabled: Boolean,
    title: String,
    isEditable: Boolean,
    isLoading: Boolean,
    selectedIds: Set<Long>,
    count: Int,
    onItemClick: (FavoritesItem) -> Unit,
    onSelectionChange: (Set<Long>) -> Unit,
    onEditClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDoneClick: () -> Unit,
    onRetry: () -> Unit
) {
    // Arguments are matched by meaning, not by name: enabled drives multi-select mode, isEditable
    // drives subscriptionsEnabled, and onItemClick becomes onPlaylistClick. Swapping two Booleans
    // here would still compile.
    DramaSubscriptionsContent(
        subscriptions = items,
        isMultipleMode = enabled,
        followText = title,
        subscriptionsEnabled = isEditable,
        followLoading = isLoading,
        selectedPlaylists = selectedIds,
        selectedCount = count,
        onPlaylistClick = onItemClick,
        onSelectionChange = onSelectionChange,
        onEditClick = onEditClick,
        onCancelClick = onCancelClick,
        onDoneClick = onDoneClick,
        onRetry = onRetry
    )
}
