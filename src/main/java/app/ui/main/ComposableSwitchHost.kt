/*
 * Renders one of several composables chosen by an integer kind, and hands each one the three
 * stored values cast to the types that composable takes. The casts are unchecked, so the stored
 * values must match the kind or the call fails at runtime. Any kind above 7 falls through to the
 * subscription item.
 */
package app.ui.main

import androidx.compose.runtime.Composable
import app.discover.DiscoverComicList
import app.discover.DiscoverHeader
import app.discover.DiscoverComicItem
import app.download.DownloadedChapterMeta
import app.history.HistoryItemCard
import app.history.HistoryItem
import app.search.compose.HistoryListItem
import app.signing.SoftIssue
import app.ui.downloads.chapterDownloadItem
import com.elrovan.data.model.ComicHistoryItem
import com.elrovan.data.model.Subscription
import com.elrovan.data.model.WatchHistory
import ui.subscriptions.SubscriptionItem
import promote.InviteStep

internal class ComposableSwitchHost(
    private val changed: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> SoftSignatureIssueDialog(first as SoftIssue, second as () -> Unit, third as () -> Unit)
            1 -> DiscoverHeader(first as String, third as String, second as () -> Unit)
            2 -> DiscoverComicList(first as List<DiscoverComicItem>, second as () -> Unit, third as (DiscoverComicItem) -> Unit)
            3 -> chapterDownloadItem(first as DownloadedChapterMeta, second as () -> Unit, third as () -> Unit)
            4 -> HistoryItemCard(first as ComicHistoryItem, second as () -> Unit, third as () -> Unit)
            5 -> HistoryItem(first as WatchHistory, second as () -> Unit, third as () -> Unit)
            6 -> InviteStep(first as String, second as String, third as String)
            7 -> HistoryListItem(first as String, second as () -> Unit, third as () -> Unit)
            else -> SubscriptionItem(first as Subscription, second as () -> Unit, third as () -> Unit)
        }
    }

    /**
     * Fixes kind at 1 and reorders its arguments: for (a, b, onClick), the header receives a as
     * its first text, b as its second text and onClick as its action.
     */
    constructor(second: String, first: String, third: () -> Unit, changed: Int) : this(changed, 1, second, third, first)
}
