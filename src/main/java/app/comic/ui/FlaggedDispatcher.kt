/*
 * Routes one composable call by kind, where any kind other than 0, 1 or 2 shows the empty search
 * result. The arguments are cast to each target's types, so a mismatched kind throws at runtime.
 */
package app.comic.ui

import androidx.compose.runtime.Composable
import app.search.compose.EmptySearchResult
import com.elrovan.data.model.ComicChapter
import promote.InviteClaimDialog
import ui.home.ContentTypeTab

@Composable
fun FlaggedDispatcher(kind: Int, arg: Any, flag: Boolean, callback: Any) {
    when (kind) {
        0 -> chapterListItem(arg as ComicChapter, flag, callback as () -> Unit)
        1 -> ContentTypeTab(arg as String, flag, callback as () -> Unit)
        // Here the roles differ: callback is the no-argument function and arg is a one-argument
        // function.
        2 -> InviteClaimDialog(flag, callback as () -> Unit, arg as (Any?) -> Unit)
        else -> EmptySearchResult(flag, arg as String, callback as @Composable () -> Unit)
    }
}
