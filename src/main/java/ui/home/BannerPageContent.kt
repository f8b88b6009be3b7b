/*
 * Draws one carousel page: the ad placeholder at insertPosition, or otherwise the banner card
 * whose index is shifted to skip the ad slot.
 */
package ui.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Banner

@Composable
internal fun PagerScope.BannerPageContent(
    actualIndex: Int,
    insertPosition: Int,
    shouldInsert: Boolean,
    banners: List<Banner>,
    onBannerClick: (Banner) -> Unit
) {
    if (actualIndex == insertPosition) {
        CarouselAdPlaceholder()
    } else {
        // Pages after an inserted ad sit one past their banner, so insertPosition 1 and
        // actualIndex 3 show banners[2].
        val offset = if (shouldInsert && actualIndex > insertPosition) 1 else 0
        val bannerIndex = actualIndex - offset
        BannerCard(
            banner = banners[bannerIndex],
            onClick = { onBannerClick(banners[bannerIndex]) }
        )
    }
}
