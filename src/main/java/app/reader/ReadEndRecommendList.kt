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
    private val recommendations: List<Any>,
    private val selectedTab: MutableState<Any>,
    private val recommendations2: List<Any>,
    private val context: Context
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The header row, a 12 dp gap and the horizontal list stack from the top, full width.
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
                // The button appears only with more than one recommendation. Clicking it sets
                // selectedTab to 0.
                if (recommendations.size > 1) {
                    TextButton(
                        onClick = { selectedTab.value = 0 },
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // BitmapLoader supplies the button's content.
                        BitmapLoader.invoke()
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Row items come from recommendations2, while the header's size check uses
            // recommendations. The two lists are independent here.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = ConsumeClickListener(3, recommendations2, context)
            )
        }
    }
}
