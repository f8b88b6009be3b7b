/*
 * Acts as a no-argument function whose invoke maps the fixed index to a view-model call returning
 * Unit, or to reading the current drama id.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel

/**
 * 按索引分发的 lambda
 */
class ActionDispatcher(
    private val viewModel: PlayerViewModel,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Example: index 4 toggles subscription, while index 7 falls through to else.
            0, 2, 4, 5 -> {
                FunctionTrigger(this)
                Unit
            }
            1, 3 -> {
                QuickVideoPlay(this)
                Unit
            }
            else -> viewModel.playerState.value.dramaId
        }
    }

    private fun FunctionTrigger(dispatcher: ActionDispatcher) {
        dispatcher.viewModel.toggleSubscription()
    }

    private fun QuickVideoPlay(dispatcher: ActionDispatcher) {
        dispatcher.viewModel.onPageVisible()
    }
}
