/*
 * A click action that stores its fixed index into the shared selection state; both mode branches
 * write the same value.
 */
package app.elrovan.detail

import androidx.compose.runtime.MutableState

class EpisodeSelectAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int>,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> selectedIndex.value = index
            else -> selectedIndex.value = index
        }
    }
}
