/*
 * Read-end screen pieces: a fixed-size comic card, a full-width summary card, and the screen
 * scaffold that pages recommended comics in groups of three. The screen keeps the chunked pages
 * and the selected page index in Compose state. It hands both, along with the comics for the
 * current page, to ReadEndScreenContent, whose result is then called with the scaffold padding.
 */
package app.reader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionBarContent
import com.elrovan.data.model.Comic
import androidx.compose.ui.draw.clip

@Composable
fun ReadEndComicCard(comic: Comic, onClick: () -> Unit) {
    // clip comes before clickable so the press ripple is cut to the same rounded corners as the
    // card shape.
    Card(
        modifier = Modifier.size(width = 132.dp, height = 232.dp).clip(RoundedCornerShape(18.dp))
            .clickable(
                onClick = onClick,
            ),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = {
            ReadEndComicCardContent(comic)
        },
    )
}

@Composable
fun ReadEndSummaryCard(
    comic: Comic?,
    currentChapterNum: Int,
    onOpenComicDetail: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = {
            ReadEndSummaryCard(comic, onOpenComicDetail, currentChapterNum)
        },
    )
}

@Composable
fun ComicReadEndScreen(uiState: ComicReadEndUiState, currentChapterNum: Int, onOpenComicDetail: () -> Unit) {
    val context = LocalContext.current
    // The pages are recomputed only when the list changes; seven comics give pages of 3, 3 and 1.
    val featuredRecommendations = remember(uiState.recommendedComics) {
        uiState.recommendedComics.chunked(3)
    }
    // The index survives configuration changes and goes back to page 0 whenever the recommended
    // list changes.
    val recommendationPage = rememberSaveable(uiState.recommendedComics) {
        mutableStateOf(0)
    }
    // Out-of-range pages fall back to another page, or to nothing
    val currentRecommendations = featuredRecommendations.getOrNull(recommendationPage.value)
        ?: featuredRecommendations.firstOrNull()
        ?: emptyList()
    Scaffold(
        topBar = {
            ActionBarContent(onOpenComicDetail, 2)
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { padding ->
            ReadEndScreenContent(
                uiState = uiState,
                currentChapterNum = currentChapterNum,
                onOpenComicDetail = onOpenComicDetail,
                featuredRecommendations = featuredRecommendations,
                recommendationPage = recommendationPage,
                currentRecommendations = currentRecommendations,
                context = context,
            )(padding)
        },
    )
}
