/*
 * Places one feed ad card in a lazy list item with 8 dp vertical padding, using the fixed position
 * string drama_detail_feed.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrovan.ad.FeedAdCard

@Composable
internal fun LazyItemScope.FeedAdItem() {
    FeedAdCard(
        modifier = Modifier.padding(vertical = 8.dp),
        position = "drama_detail_feed"
    )
}
