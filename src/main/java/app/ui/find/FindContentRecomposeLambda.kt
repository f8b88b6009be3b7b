/*
 * Keeps the five FindContentScreen arguments so invoke() can compose the screen again with exactly
 * the same values.
 */
package app.ui.find

import androidx.compose.runtime.Composable

import com.elrovan.ui.screens.find.FindContentViewModel

/**
 * Recomposes FindContentScreen with the arguments it was first composed with.
 */
internal class FindContentRecomposeLambda(
    private val viewModel: FindContentViewModel,
    private val onNavigateBack: () -> Unit,
    private val type: Int,
    private val initialKeyword: String,
    private val accentColor: Long,
) {
    @Composable
    fun invoke() {
        // The stored arguments are passed back in the same positional order.
        FindContentScreen(viewModel, onNavigateBack, type, initialKeyword, accentColor)
    }
}
