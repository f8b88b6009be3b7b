/*
 * Renders one of fifteen composables chosen by the integer type, and falls back to a sixteenth for
 * any other value. Only case 10 reads condition, and only to word its notice text.
 */
package app.comic.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ComposableSwitchLambda(
    private val condition: Int,
    private val type: Int
) {
    @Composable
    fun Content() {
        // Any type outside 0 through 14, for example -1 or 99, renders SubscriptionsTopBar.
        when (type) {
            0 -> BookshelfSkeleton()
            1 -> DownloadRewardInteractionOverlay()
            2 -> SuccessOverlay()
            3 -> FindRequestStatusBadge()
            4 -> HistoryItemCard()
            5 -> EmptyHistoryState()
            6 -> ComicHomeScreen()
            7 -> HomeTopSection()
            8 -> RecommendationSecurityHint()
            9 -> MineScreen()
            // A positive condition, such as 5, inserts that number as a minutes-limited phrase.
            // Zero or a negative value uses a fixed per-session phrase instead.
            10 -> Text(
                "观看一段短视频广告后，可在${if (condition > 0) "${condition}分钟内" else "本次"}继续观看漫剧。任务广场奖励仅对漫画阅读生效，不会免除漫剧观看拦截。",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            11 -> InviteStepArrow()
            12 -> rankSkeleton()
            13 -> searchResultSkeleton()
            14 -> SettingsScreen()
            else -> SubscriptionsTopBar()
        }
    }
}
