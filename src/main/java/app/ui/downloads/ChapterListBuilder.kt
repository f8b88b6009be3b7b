/*
 * Builds the chapter-cache picker's pieces: lazy rows that toggle chapter ids in a shared selected
 * set, and a reward ad launcher that adds download quota. Both share adInProgress. The launcher
 * sets it before showing an ad and hands later updates to the callback's onLoadingChange, while
 * the rows stop taking taps as long as it is true.
 */
package app.ui.downloads

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.download.DownloadAdKt.downloadQuotaLeft
import app.download.DownloadAdKt.getDownloadAdState
import app.download.RewardStatus
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ad.createDownloadQuotaRewardCallback
import kotlinx.coroutines.CoroutineScope

/** A chapter offered by the chapter-cache picker; [id] is its key in the picker's selectedChapterIds. */
data class Chapter(val id: String, val title: String = "")

/** The picker's button contents. */
object AdSceneConfigurer {
    /**
     * Labels for the picker's close and watch-ad buttons, typed for a Button's RowScope content.
     */
    val headerButtonContent: @Composable RowScope.() -> Unit = { Text("关闭") }
    val watchAdButtonContent: @Composable RowScope.() -> Unit = { Text("看广告加额度") }
}

/** The picker's rows: a checkbox per chapter toggling its id, locked while an ad plays. */
fun ChapterListBuilder(
    chapters: List<Chapter>,
    selectedChapterIds: MutableState<Set<String>>,
    adInProgress: MutableState<Boolean>,
): LazyListScope.() -> Unit = {
    items(chapters, key = { it.id }) { chapter ->
        val checked = chapter.id in selectedChapterIds.value
        Row(
            Modifier.fillMaxWidth().clickable(enabled = !adInProgress.value) {
                // Assigns a new set rather than changing the old one, so the state sees a change.
                // With {a} selected, tapping b gives {a, b}, and tapping a then gives {b}.
                selectedChapterIds.value = if (checked) selectedChapterIds.value - chapter.id else selectedChapterIds.value + chapter.id
            }.padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange is null, so the checkbox itself takes no taps and the row's
            // clickable handles the toggle.
            Checkbox(checked = checked, onCheckedChange = null)
            Text(chapter.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * The picker's 看广告 button: shows the download-quota reward ad; once the server has added the
 * quota, the picker's remaining count and ad status are read again.
 */
class RewardAdLauncher(
    private val context: Context,
    private val rewardAdHelper: RewardAdHelper,
    private val coroutineScope: CoroutineScope,
    private val adInProgress: MutableState<Boolean>,
    private val remainingCount: MutableState<Int>,
    private val adQuota: MutableState<RewardStatus>,
) : () -> Unit {
    override fun invoke() {
        // The ad needs an Activity, so a context that is not one makes the tap do nothing.
        val activity = context as? Activity ?: return
        // A tap while an ad is already in progress is ignored. The flag is set before showAd, so a
        // second quick tap is ignored too.
        if (adInProgress.value) return
        adInProgress.value = true
        rewardAdHelper.showAd(
            activity = activity,
            callback = createDownloadQuotaRewardCallback(
                context = context,
                scope = coroutineScope,
                rewardAdHelper = rewardAdHelper,
                onRewardGranted = {
                    remainingCount.value = downloadQuotaLeft()
                    adQuota.value = getDownloadAdState()
                },
                onLoadingChange = { adInProgress.value = it },
            ),
        )
    }
}
