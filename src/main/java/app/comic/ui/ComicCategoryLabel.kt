/*
 * Shows a comic category's name as small 12sp text in the theme's primary color, with 8dp
 * horizontal and 2dp vertical padding.
 */
package app.comic.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.ComicCategory

@Composable
fun ComicCategoryLabel(category: ComicCategory) {
    // The label has no click handler or background of its own.
    Text(
        text = category.name,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 12.sp
    )
}
