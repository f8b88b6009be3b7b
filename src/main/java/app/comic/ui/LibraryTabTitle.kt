/*
 * Shows the library title in bold, "选择漫画" (select comics) while selectMode is true and "书架"
 * (bookshelf) otherwise.
 */
package app.comic.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LibraryTabTitle(selectMode: State<Boolean>) {
    Text(
        text = if (selectMode.value) "选择漫画" else "书架",
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onBackground,
    )
}
