/*
 * Forwards every argument, unchanged and in order, to rankingGridSection, with no layout or state
 * of its own.
 */
package app.search.compose

import androidx.compose.runtime.Composable

@Composable
internal fun SearchSectionContent(label: String, selected: @Composable () -> Unit, list: List<Any>, trending: List<Any>, checked: Boolean, onClick: Boolean, onClear: (Any) -> Unit, onMoreClick: (Any) -> Unit, modifier: Int) {
  rankingGridSection(label, selected, list, trending, checked, onClick, onClear, onMoreClick, modifier)
}
