/*
 * Renders a bold 16 sp section heading for hot searches inside a lazy list item, coloured with the
 * theme's onBackground colour so it follows the active colour scheme.
 */
package app.search.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.HotSearchTitle() {
    // The 12 dp bottom padding keeps a gap between the heading and whatever item comes after it.
    Text("热门搜索", modifier = Modifier.padding(bottom = 12.dp),
        color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
