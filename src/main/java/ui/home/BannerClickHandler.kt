/*
 * Passes a banner's link value, parsed as a Long id, to the callback; missing or non-numeric
 * values are ignored.
 */
package ui.home

import com.elrovan.data.model.Banner

internal class BannerClickHandler(
    private val callback: (Long) -> Unit
) {
    fun handleLinkClick(banner: Banner) {
        val linkValue = banner.linkValue ?: return
        val dramaId = linkValue.toLongOrNull()
        dramaId?.let { callback(it.toLong()) }
    }
}
