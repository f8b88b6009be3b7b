/*
 * Fills a lazy list with one row per subscription plus a trailing spacer. Each row receives the
 * shared mode, the selection flag and the selected ids.
 */
package app.ui.following

import androidx.compose.foundation.lazy.LazyListScope
import com.elrovan.data.model.Subscription

class SubscriptionLazyListBuilder(
    private val subscriptions: List<Subscription>,
    private val mode: Int,
    private val isSelecting: Boolean,
    private val selectedIds: Set<Long>,
    private val onItemClick: (Subscription) -> Unit,
    private val onItemToggle: (Long) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Keys are dramaIds, which must be unique within the list or Compose rejects the duplicate
        // key. Every row gets a null content type.
        scope.items(
            count = subscriptions.size,
            key = { SubscriptionKeyMapper.dramaIdMapper(subscriptions[it])!! },
            contentType = { SubscriptionKeyMapper.nullMapper(subscriptions[it]) }
        ) { index ->
            val subscription = subscriptions[index]
            // isSelected is true when the row's dramaId is in selectedIds, and the share callback
            // forwards that dramaId to onItemToggle.
            FollowingDramaItem(
                subscription = subscription,
                progressKey = mode,
                isMultiSelectMode = isSelecting,
                isSelected = selectedIds.contains(subscription.dramaId),
                onClick = { onItemClick(subscription) },
                onShareClick = { onItemToggle(subscription.dramaId) }
            )
        }
        // Added after all rows, so the spacer appears even when subscriptions is empty.
        scope.item { BottomSpacerItem() }
    }
}
