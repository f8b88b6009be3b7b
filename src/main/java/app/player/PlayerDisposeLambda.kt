/*
 * One callback class serves two roles, chosen by caseIndex, so callers can share a single (Any?)
 * -> Any type.
 */
package app.player

import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.player.PlayerScreenOnDispose
import com.elrovan.ui.screens.player.PlayerViewModel

/** 0：选集回调；其余：DisposableEffect 的 onDispose 结果 */
class PlayerDisposeLambda(
    private val viewModel: PlayerViewModel,
    private val controlsVisible: MutableState<Boolean>,
    private val caseIndex: Int,
) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        // Any caseIndex other than 0 ignores p1 and returns the PlayerScreenOnDispose result.
        return when (caseIndex) {
            0 -> {
                // p1 must be a Number here, or the cast throws. After the episode is selected, the
                // controls are hidden.
                viewModel.selectEpisode((p1 as Number).toInt())
                controlsVisible.value = false
                Unit
            }
            else -> PlayerScreenOnDispose(viewModel, controlsVisible)
        }
    }
}
