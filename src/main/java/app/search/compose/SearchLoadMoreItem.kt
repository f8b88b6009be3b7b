/*
 * Shows a centred "Load more" text button in a full-width box with vertical padding. The click
 * handler is whatever SearchToggleAction returns for this view model and hasMore flag. This
 * composable never checks hasMore itself, so the button is always shown.
 */
package app.search.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.SearchToggleAction
import com.elrovan.ui.screens.search.SearchViewModel

@Composable
internal fun SearchLoadMoreItem(viewModel: SearchViewModel, hasMore: Boolean) {
  Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
    // SearchToggleAction is called again on each recomposition to build the handler.
    TextButton(onClick = SearchToggleAction(viewModel, hasMore)) {
      Text("Load more", color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
    }
  }
}
