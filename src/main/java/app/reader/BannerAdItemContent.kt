/*
 * Renders a banner ad, padded 8 dp from the top, as the content of a lazy list item.
 */
package app.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrovan.ad.BannerAdView

object BannerAdItemContent {
    /**
     * Because invoke is a LazyItemScope extension, callers must bring the object into scope, as
     * with(BannerAdItemContent) { invoke() }.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        BannerAdView(Modifier.padding(top = 8.dp), "read_end_top")
    }
}
