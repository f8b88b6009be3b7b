/*
 * Passes all its arguments, in the same order, to rankGridCard and adds nothing of its own.
 */
package app.search.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun SearchLabelContent(title: String, contentDescription: String, isRelatedVisible: Long, scale: Boolean, elevation: Long, onBack: () -> Unit, modifier: Modifier) {
  rankGridCard(title, contentDescription, isRelatedVisible, scale, elevation, onBack, modifier)
}
