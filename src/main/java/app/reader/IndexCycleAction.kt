/*
 * Steps an index forward, cycling through the list.
 */
package app.reader

import androidx.compose.runtime.MutableState

/** 索引加一，到列表末尾后回绕到开头 */
fun IndexCycleAction(items: List<*>, indexState: MutableState<Int>) {
    // For example, size 3 with index 2 gives 0; an empty list throws.
    indexState.value = (indexState.value + 1) % items.size
}
