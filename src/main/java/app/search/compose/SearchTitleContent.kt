/*
 * Private wrapper that hands its six arguments straight to top10Card.
 */
package app.search.compose

import androidx.compose.runtime.Composable

@Composable
private fun SearchTitleContent(i: Int, quotedItem: String, epr: String, scale: Boolean, isRelatedVisible: Long, isEpisode: () -> Unit) {
  top10Card(i, quotedItem, epr, scale, isRelatedVisible, isEpisode)
}
