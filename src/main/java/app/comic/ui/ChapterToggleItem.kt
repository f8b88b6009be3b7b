/*
 * Draws a full-width, centered row that flips a caller-owned boolean state on tap, with its label
 * and arrow both following that state. Because the state lives with the caller, every reader of it
 * sees the change and recomposes.
 */
package app.comic.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.ChapterToggleItem(expanded: MutableState<Boolean>) {
    // Padding comes after clickable, so the 12dp above and below falls inside the tap area and
    // enlarges the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = !expanded.value }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label switches between two fixed strings, one for each value of expanded.
        Text(
            if (expanded.value) "收起目录" else "展开全部章节",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The arrow points up while expanded and down while collapsed. Its content description is
        // null, so accessibility services rely on the label beside it.
        Icon(
            if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
