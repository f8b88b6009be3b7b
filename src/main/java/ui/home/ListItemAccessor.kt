package ui.home

import state.ListUiState

// Content type of a lazy list item: reads the item at the index, no specific type
private fun ListItemAccessor(items: List<Any>): (Int) -> Any? = { index ->
    items[index]
    null
}

/**
 * Sets the first copy argument to false and puts items in one list slot, emptying the other.
 */
private fun ListStateUpdater(
    items: List<Any>,
    itemsFirst: Boolean
): (ListUiState) -> ListUiState = { state ->
    if (itemsFirst) {
        state.copy(false, items, emptyList())
    } else {
        state.copy(false, emptyList(), items)
    }
}
