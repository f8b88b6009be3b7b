/*
 * Composable section for the read-end screen. A header row shows a title and, when there are
 * several recommendation groups, a button that cycles selectedTab through them; a horizontal lazy
 * row of comic cards follows. Tapping a card opens that comic through ComicReaderLauncher with the
 * shared context. The cards always come from recommendations2, never from recommendations indexed
 * by selectedTab, so switching groups changes the cards only if the caller passes a new list.
 */
package app.reader

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import app.ui.main.ComicReaderLauncher
import com.elrovan.data.model.Comic
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 阅读结束页 - 推荐漫画列表项
 */
class ReadEndRecommendList(
    private val recommendations: List<List<Comic>>,
    private val selectedTab: MutableState<Int>,
    private val recommendations2: List<Comic>,
    private val context: Context
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "继续看看这些漫画",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onBackground
                )
                // With zero or one group there is nothing to cycle, so the button is left out.
                if (recommendations.size > 1) {
                    // Example with three groups: each click moves selectedTab through 0, 1 and 2,
                    // and the modulo wraps it back to 0.
                    TextButton(
                        onClick = { selectedTab.value = (selectedTab.value + 1) % recommendations.size },
                        contentPadding = PaddingValues(0.dp),
                        content = refreshButton
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = { items(recommendations2) { comic -> ReadEndComicCard(comic) { ComicReaderLauncher(context, 1).invoke(comic.id) } } }
            )
        }
    }
}
