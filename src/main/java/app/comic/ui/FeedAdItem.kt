/*
 * Places a feed ad card with 8dp vertical padding as an item in a lazy list, tagged with the comic
 * detail feed position string.
 */
package app.comic.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrovan.ad.FeedAdCard

object FeedAdItem {
    @Composable
    fun LazyItemScope.Content() {
        FeedAdCard(
            modifier = Modifier.padding(vertical = 8.dp),
            position = "comic_detail_feed"
        )
    }
}
