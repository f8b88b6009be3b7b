/*
 * Draws a one-line search field row: a faded search icon, a text field that fills the remaining
 * width, and a clear button shown only while there is text. The caller owns the text. The field
 * shows query and reports each edit through onQueryChange, so the caller must pass the new value
 * back or typing has no visible effect. The keyboard's Search action calls onSearch. The caller's
 * FocusRequester lets it move focus into the field.
 */
package app.search.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun SearchFieldContent(query: String, onQueryChange: (String) -> Unit, onSearch: () -> Unit, onClear: () -> Unit, hint: String, focusRequester: FocusRequester) {
  Row(Modifier.fillMaxSize().padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
    // The icon has no content description, so accessibility services skip it.
    Icon(Icons.Default.Search, null, modifier = Modifier.size(20.dp), tint = Color.White.copy(alpha = 0.5f))
    Spacer(Modifier.width(10.dp))
    // Keying remember on onSearch keeps one action lambda across recompositions until a different
    // onSearch is passed. KeyboardActions then gets a stable callback.
    val onSearchAction: KeyboardActionScope.() -> Unit = remember(onSearch) { { onSearch() } }
    BasicTextField(
      value = query, onValueChange = onQueryChange, singleLine = true,
      textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
      cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search), keyboardActions = KeyboardActions(onSearch = onSearchAction),
      modifier = Modifier.weight(1f).focusRequester(focusRequester),
      decorationBox = { inner -> SearchPlaceholder(query, hint, inner) },
    )
    // With query "" no button is drawn. Emptying the text is left to onClear; the field itself
    // does not change query.
    if (query.isNotEmpty()) IconButton(onClick = onClear, modifier = Modifier.size(24.dp)) { ClearIcon() }
  }
}
