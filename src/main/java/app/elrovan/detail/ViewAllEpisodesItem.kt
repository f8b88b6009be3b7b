/*
 * Renders the full-width button that expands a truncated episode list.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Drama

@Composable
internal fun LazyItemScope.ViewAllEpisodesItem(episodes: List<*>, showAll: MutableState<Boolean>) {
    // Clicking only sets showAll to true, and DramaDetailLazyContent omits this item while that
    // value is true, so the button removes itself once pressed.
    TextButton(
        onClick = { showAll.value = true },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Only the list's size is read; for example, 25 episodes gives 查看全部 25 集.
        Text(
            "查看全部 ${episodes.size} 集",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp
        )
    }
}
