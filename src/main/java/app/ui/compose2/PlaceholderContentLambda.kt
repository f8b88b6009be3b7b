/*
 * Composable function object that passes its label, modifier, subtitle and retry callback to
 * accountRequiredState when variant is 0 and to sectionHeader for any other variant.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PlaceholderContentLambda(
    private val label: String,
    private val modifier: Modifier,
    private val subtitle: String,
    private val onRetry: () -> Unit,
    private val variant: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        when (variant) {
            0 -> accountRequiredState(label, modifier, subtitle, onRetry)
            else -> sectionHeader(label, modifier, subtitle, onRetry)
        }
    }
}
