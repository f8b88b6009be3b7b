package app.reader

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.message.ui.MessageFilterItem

/**
 * 阅读结束屏幕内容：加载中显示进度条，否则构建列表内容。
 */
class ReadEndScreenContent(
    private val uiState: ReadEndUiState,
    private val historyId: Int,
    private val onBack: () -> Unit,
    private val nextIds: List<Long>,
    private val selectedIndex: MutableState<Int>,
    private val prevIds: List<Long>,
    private val context: Context
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // While loading, only the centred spinner is shown; the banner, filter item and
        // recommendations are not composed until isLoading becomes false.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
        } else {
            // Padding comes before background in the chain, so the background fills only the area
            // inside the scaffold padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues).background(MaterialTheme.colorScheme.background),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    // The with block brings the LazyItemScope extension invoke into scope, so it
                    // works only inside an item block.
                    with(BannerAdItemContent) { invoke() }
                }
                item {
                    MessageFilterItem(uiState, historyId, onBack)
                }
                item {
                }
                // Recommendations appear only when items is non-empty.
                if (uiState.items.isNotEmpty()) {
                    item {
                        ReadEndRecommendList(nextIds, selectedIndex, prevIds, context)
                    }
                }
            }
        }
    }
}
