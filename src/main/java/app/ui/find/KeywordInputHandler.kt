package app.ui.find

import com.elrovan.ui.screens.find.FindContentViewModel

internal class KeywordInputHandler(
    private val viewModel: FindContentViewModel,
    private val mode: Int,
) : (Any) -> Unit {
    // Modes 0 and 1 receive text input, any other mode receives a thread id.
    override fun invoke(value: Any) {
        // A value of the wrong type for this mode throws ClassCastException.
        when (mode) {
            0 -> viewModel.updateKeyword(value as String)
            1 -> viewModel.updateDramaKeyword(value as String)
            else -> viewModel.removeThread((value as Number).toLong())
        }
    }
}
