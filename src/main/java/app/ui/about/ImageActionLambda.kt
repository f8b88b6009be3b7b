/*
 * Bundles an icon, a label and a click handler and, when invoked as a composable, passes them to
 * one of four item or button composables picked by the tag. Depending on the target, the label
 * becomes either visible text or a content description.
 */
package app.ui.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.comic.ui.floatingNavButton
import app.mine.screen.clickableStatItem
import app.player.LandscapeBottomButton

internal class ImageActionLambda(
    private val icon: ImageVector,
    private val label: String,
    private val onClick: () -> Unit,
    private val `$tag`: Int,
) {

    @Composable
    operator fun invoke() {
        // Tags 0, 1 and 2 each map to one target; any other value, such as 3 or -1, renders
        // LandscapeBottomButton.
        when (this.`$tag`) {
            0 -> policyItem(
                icon = this.icon,
                label = this.label,
                onClick = this.onClick,
            )

            1 -> floatingNavButton(
                icon = this.icon,
                contentDescription = this.label,
                onClick = this.onClick,
            )

            2 -> clickableStatItem(
                icon = this.icon,
                text = this.label,
                onClick = this.onClick,
            )

            else -> LandscapeBottomButton(
                icon = this.icon,
                text = this.label,
                onClick = this.onClick,
            )
        }
    }
}
