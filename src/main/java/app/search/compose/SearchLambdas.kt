/*
 * Keeps fixed composable lambdas for the search screen as object properties, so each is created
 * once and callers pass the same instance on every recomposition. Some properties alias other
 * properties or instances defined elsewhere instead of creating new lambdas.
 */
package app.search.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Composable lambda singletons used by the search screen. */
@Suppress("ObjectLiteralToLambda")
object SearchLambdas {

    /**
     * Label for the clear button, tinted onSurfaceVariant so it reads as a secondary action.
     */
    val clearButtonContent: @Composable RowScope.() -> Unit = {
        Text("清空", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
    }

    /**
     * Placeholder item shown while results load, drawn by SearchComponents.searchResultSkeleton.
     */
    val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
        SearchComponents.searchResultSkeleton()
    }

    /**
     * Text only; handling the retry tap is left to the container that hosts this row content.
     */
    val retryTextContent: @Composable RowScope.() -> Unit = {
        Text("加载失败，点击重试")
    }

    /** Title icons of the landing's ranking sections. */
    val mostFavoritedLabel: @Composable () -> Unit = { StarIcon() }

    /**
     * Title icon for the new-arrivals section, the counterpart of mostFavoritedLabel.
     */
    val newArrivalLabel: @Composable () -> Unit = { NewReleaseIcon() }

    // The fixed items of SearchListContent.
    val historyFooter: @Composable LazyItemScope.() -> Unit = SearchSpacerLambda

    val tagsHeader: @Composable LazyItemScope.() -> Unit = { HotSearchTitle() }

    /**
     * Trailing spacer placed after the recommendations.
     */
    val recommendFooter: @Composable LazyItemScope.() -> Unit = { BottomSpacer() }

    /**
     * Same instance as loadingItemContent, so both names refer to one lambda.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = loadingItemContent

    /**
     * Reuses the shared LoadingIndicatorLambda instance for the load-more row.
     */
    val loadingMoreItem: @Composable LazyItemScope.() -> Unit = LoadingIndicatorLambda.Instance
}
