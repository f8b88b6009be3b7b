/*
 * Long-id handler: while stateFlag is true the id toggles selection in the ComicViewModel,
 * otherwise it goes to fallback.
 */
package app.comic.ui

import androidx.compose.runtime.State

import com.elrovan.ui.screens.comic.ComicViewModel

/**
 * Long 回调：状态为 true 时交给 ViewModel 处理，否则调用 fallback
 */
class GuardedLongAction(
    private val viewModel: ComicViewModel,
    private val fallback: (Long) -> Unit,
    private val stateFlag: State<Boolean>,
    private val kind: Int,
) : (Long) -> Unit {

    override fun invoke(p1: Long) {
        when (kind) {
            // stateFlag is read on every call, so a flag change takes effect on the next
            // invocation.
            0 -> if (stateFlag.value) viewModel.toggleSelection(p1) else fallback(p1)
            else -> if (stateFlag.value) viewModel.toggleSelection(p1) else fallback(p1)
        }
    }
}
