/*
 * Captures search header arguments in an object usable as a composable lambda; invoking it renders
 * SearchHeader with them.
 */
package app.search.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

internal class SearchScreenLambda(
    private val query: String, private val onQueryChange: (String) -> Unit,
    private val onSearch: () -> Unit, private val onBack: () -> Unit,
    private val onClear: () -> Unit, private val focusRequester: FocusRequester,
    private val placeholder: String
) : @Composable () -> Unit {
    /**
     * Passes every stored field by name, so each SearchHeader parameter receives its matching
     * value.
     */
    @Composable override fun invoke() {
        SearchHeader(query = query, onQueryChange = onQueryChange, onSearch = onSearch, onBack = onBack, onClear = onClear, focusRequester = focusRequester, placeholder = placeholder)
    }
}
