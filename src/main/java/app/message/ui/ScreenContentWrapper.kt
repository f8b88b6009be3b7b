/*
 * Wraps one MessageHeroCard call as a value of type @Composable () -> Unit, holding its arguments
 * as fields until the lambda is invoked.
 */
package app.message.ui

import androidx.compose.runtime.Composable

class ScreenContentWrapper(
    val title: Int,
    val subtitle: Int,
    val heroBackground: Int,
    val heroTextColor: Function0<Unit>,
    val style: Boolean,
    val changed: Int,
) : @Composable () -> Unit {
    /** Replays MessageHeroCard with the captured arguments. */
    @Composable
    override fun invoke() {
        MessageHeroCard(title, subtitle, heroBackground, heroTextColor, style)
    }
}
