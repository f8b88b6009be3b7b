/*
 * Tab click callback: index 0 selects DRAMA and any other index selects COMIC. In both cases
 * pageState is then set to 2.
 */
package app.ui.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class TabSelector(
    private val tabState: MutableState<ContentType>,
    private val pageState: MutableIntState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        if (index == 0) {
            tabState.value = ContentType.DRAMA
        } else {
            tabState.value = ContentType.COMIC
        }
        pageState.intValue = 2
    }
}
