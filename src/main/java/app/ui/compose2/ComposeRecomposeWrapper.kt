/*
 * Composable function object that renders networkErrorState with its stored title, modifier and
 * click callback; both branches of variant make the same call.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeRecomposeWrapper(
    private val title: String,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val variant: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        when (variant) {
            0 -> networkErrorState(title, modifier, onClick)
            else -> networkErrorState(title, modifier, onClick)
        }
    }
}
