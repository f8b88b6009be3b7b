/*
 * Renders a ranking block as a lazy list item: a 16 dp gap, then a horizontal top-ten row built
 * from the current RankingState data.
 */
package app.search.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.RankingSection(
    isComics: Boolean,
    onFirstClick: (String) -> Unit,
    onSecondClick: (String) -> Unit,
    pageState: State<RankingState>
) {
    Spacer(Modifier.height(16.dp))
    
    // Only the first row's title depends on isComics: the comic ranking title when true, the drama
    // one otherwise.
    val firstTitle = if (isComics) "🔥 漫画人气榜" else "🔥 漫剧热播榜"
    
    // The comics and dramas lists and the loading flag are always passed together, and reading
    // pageState.value here recomposes this item whenever the state changes.
    horizontalTop10Row(
        firstTitle,
        pageState.value.data.comics,
        pageState.value.data.dramas,
        isComics,
        pageState.value.data.isLoading,
        onFirstClick,
        onSecondClick
    )
}
