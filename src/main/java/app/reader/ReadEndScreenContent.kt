/*
 * Lays out the read-end body inside the scaffold's padding. While loading it shows a centred
 * spinner. Otherwise it shows a lazy column with a banner ad, the summary card, a feed ad and,
 * when recommended comics exist, the recommendation list. The recommendation page state and lists
 * pass through unchanged to ReadEndRecommendList.
 */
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
import com.elrovan.data.model.Comic

/**
 * 阅读结束屏幕内容：加载中显示进度条，否则构建列表内容。
 */
class ReadEndScreenContent(
    private val uiState: ComicReadEndUiState,
    private val currentChapterNum: Int,
    private val onOpenComicDetail: () -> Unit,
    private val featuredRecommendations: List<List<Comic>>,
    private val recommendationPage: MutableState<Int>,
    private val currentRecommendations: List<Comic>,
    private val context: Context
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues).background(MaterialTheme.colorScheme.background),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    // BannerAdItemContent's invoke is a LazyItemScope extension, so with() is
                    // needed to call it inside the item.
                    with(BannerAdItemContent) { invoke() }
                }
                item {
                    ReadEndSummaryCard(uiState.comic, onOpenComicDetail, currentChapterNum)
                }
                item(content = feedAdItem)
                // The condition reads uiState.recommendedComics, while the item itself renders
                // featuredRecommendations and currentRecommendations.
                if (uiState.recommendedComics.isNotEmpty()) {
                    item {
                        // invoke(this) hands this item's LazyItemScope to the recommendation list.
                        ReadEndRecommendList(featuredRecommendations, recommendationPage, currentRecommendations, context).invoke(this)
                    }
                }
            }
        }
    }
}
