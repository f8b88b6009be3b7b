/*
 * Draws the header above a comic's chapter list. On the left is a bold "全部章节" (all chapters) title
 * followed by the comic's total chapter count. On the right is a tappable sort label with an
 * arrow. The sort order lives in the caller-owned sortState. This header only reads it to pick the
 * label and icon and flips it on tap, so any reordering is done by whatever else reads the same
 * state.
 */
package app.comic.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Comic

@Composable
internal fun LazyItemScope.ChapterListHeader(comic: Comic, sortState: MutableState<Boolean>) {
    // The column paints the theme background across the full width and insets its content by the
    // status bar height, so the header text is not drawn under the status bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding(),
    ) {
        // SpaceBetween pushes the title group to the start and the sort toggle to the far end of
        // the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "全部章节", color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The count comes straight from the Comic model rather than from counting loaded
                // chapters, so totalChapters = 120 renders "共120话".
                Text(
                    text = "共${comic.totalChapters}话",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
            }
            // The click handler sits on the whole row, so tapping either the label or the arrow
            // inverts sortState. Every composable reading that state then recomposes.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { sortState.value = !sortState.value },
            ) {
                // true shows "正序" (ascending) and false shows "倒序" (descending).
                Text(
                    text = if (sortState.value) "正序" else "倒序",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
                // The arrow points down when sortState is true and up when false. A null
                // contentDescription marks it as decorative, since the adjacent text already names
                // the order.
                Icon(
                    imageVector = if (sortState.value) Icons.Filled.ArrowDownward else Icons.Filled.ArrowUpward,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}
