/*
 * Holds shared composable lambdas for the discover screen.
 */
package app.discover

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.elrovan.ad.FeedAdCard

internal object DiscoverLambdas {
    /**
     * Grid item content that shows a feed ad card tagged with the "discover" position.
     */
    val adCard: @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.() -> Unit = {
        FeedAdCard(position = "discover")
    }

    /**
     * Row-scoped button content: 14 sp text in the theme's primary color.
     */
    val textButton: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(text = "换一批", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
    }

}
