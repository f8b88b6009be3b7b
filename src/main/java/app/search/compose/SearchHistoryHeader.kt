/*
 * Renders the search-history header row, with a bold title on the left and a button on the right
 * that calls the view model's clearHistory when tapped.
 */
package app.search.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.ui.screens.search.SearchViewModel

@Composable
internal fun SearchHistoryHeader(viewModel: SearchViewModel) {
    // SpaceBetween together with fillMaxWidth pushes the title and the button to opposite edges,
    // and the bottom padding separates the header from whatever follows.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "\u641c\u7d22\u5386\u53f2",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The button's content is a shared SearchComposableCache value rather than a lambda built
        // here.
        TextButton(
            onClick = viewModel::clearHistory,
            content = SearchComposableCache.clearButtonContent
        )
    }
}
