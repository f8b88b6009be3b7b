/*
 * Picks the following screen's title from the content flags and the current selection mode.
 */
package app.ui.following

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
fun FollowingTitleText(
    isComic: Boolean,
    isDrama: Boolean,
    selectionMode: State<Boolean>
) {
    // The comic string appears only when selection mode is on and isComic is true. Otherwise
    // isDrama picks between the other two strings; for example, selection off with isDrama true
    // gives the drama string.
    Text(
        text = if (!selectionMode.value || !isComic) {
            if (isDrama) "选择剧集" else "追更"
        } else {
            "选择漫画"
        },
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.Bold
    )
}
