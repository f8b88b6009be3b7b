/*
 * Wraps a label and value pair and, when invoked as a composable, shows it as a feature row or a
 * rule row chosen by the tag.
 */
package app.ui.about

import androidx.compose.runtime.Composable
import promote.RuleItem

internal class DelegatingComposable(
    private val `label`: String,
    private val `value`: String,
    private val `$tag`: Int,
) {

    @Composable
    operator fun invoke() {
        // Only tag 0 selects featureItem; every other value, negative ones included, falls through
        // to RuleItem.
        when (this.`$tag`) {
            0 -> featureItem(
                title = this.`label`,
                description = this.`value`,
            )

            else -> RuleItem(
                title = this.`label`,
                desc = this.`value`,
            )
        }
    }
}
