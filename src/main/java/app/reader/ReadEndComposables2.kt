/*
 * Holds prebuilt lambdas for the read-end screen: a no-op callback, a feed ad item and two button
 * labels.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.elrovan.ad.FeedAdCard

/**
 * Ignores all three arguments.
 */
internal val emptyLambda: (Int, Int, Int) -> Unit = { _, _, _ -> }
/**
 * The ad card is tagged with a fixed position key.
 */
internal val feedAdItem: @Composable LazyItemScope.() -> Unit = {
    FeedAdCard(position = "read_end_saw")
}
/**
 * Button labels are scoped to RowScope so they can serve as button content.
 */
internal val refreshButton: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
    Text("换一批")
}
internal val backToDetailButton: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
    Text("返回详情页")
}
