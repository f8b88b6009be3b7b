/*
 * Forwards every parameter unchanged to SearchComponents.horizontalTop10Row and adds no state or
 * logic, giving callers a top-level composable to call.
 */
package app.search.compose

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama

/** Calls [SearchComponents.horizontalTop10Row] with the captured arguments. */
@Suppress("SpellCheckingInspection")
@Composable
fun SearchResultsContent(
    title: String,
    dramas: List<Drama>,
    comics: List<Comic>,
    isLoading: Boolean,
    darkTheme: Boolean,
    onDramaClick: (Drama) -> Unit,
    onComicClick: (Comic) -> Unit) {
    // Named arguments bind each value to its namesake, so a change in parameter order cannot swap
    // the two click callbacks.
    SearchComponents.horizontalTop10Row(
        title = title,
        dramas = dramas,
        comics = comics,
        isLoading = isLoading,
        darkTheme = darkTheme,
        onDramaClick = onDramaClick,
        onComicClick = onComicClick)
}
