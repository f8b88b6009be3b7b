/*
 * Renders the download chapter picker. It shows a header with a title and a dismiss button, then
 * an info row comparing the selected chapters with the remaining quota, then a scrolling chapter
 * list and a confirm button. Every flag and count comes from MutableState holders passed in by the
 * caller, and the same holders are handed on to the helpers built here. Any write to them, from
 * here or from those helpers, recomposes the counts, colours, labels and enabled states. While
 * adInProgress is true, each button built directly in this card is disabled.
 */
package app.ui.downloads

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import app.download.RewardStatus
import app.ui.compose2.DismissResetAction
import app.ui.main.ComposeActionLambda
import com.elrovan.ad.RewardAdHelper

/**
 * Takes the raw MutableState holders rather than plain values so it can pass the same holders to
 * the click helpers and the list builder. onAction is shared by the header button and the confirm
 * action.
 */
@Composable
fun ColumnScope.ChapterSelectCardContent(
    onAction: () -> Unit,
    adInProgress: MutableState<Boolean>,
    remainingCount: MutableState<Int>,
    selectedChapterIds: MutableState<Set<String>>,
    adQuota: MutableState<RewardStatus>,
    context: Context,
    rewardAdHelper: RewardAdHelper,
    coroutineScope: CoroutineScope,
    chapters: List<Chapter>,
    onToggleChapter: (Chapter) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Header
        val concat = "剩余 ${remainingCount.value} 话 | 已选 ${selectedChapterIds.value.size} 话"

        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "选择缓存章节",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The click handler is remembered with onAction as its key, so it is only rebuilt when
            // that callback changes; adInProgress is a state holder, so it does not need to be a
            // key.
            TextButton(
                onClick = remember(onAction) { DismissResetAction(onAction, adInProgress) },
                enabled = !adInProgress.value,
                content = AdSceneConfigurer.headerButtonContent,
            )
        }

        // Info row
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The counts turn red once the selection exceeds the quota, for example 3 remaining
            // with 4 selected; that same case disables the confirm button below and changes its
            // label.
            Text(
                text = concat,
                color = if (selectedChapterIds.value.size > remainingCount.value) {
                    Color.Red
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                fontSize = 14.sp,
            )

            val maxPer = adQuota.value.maxAdsPerDay
            // && binds tighter than ||, so this reads as (cap positive and cap reached) or
            // cooldown active. A maxAdsPerDay of 0 or less never counts as full, but a positive
            // cooldown still hides the watch button; for example, cap 5 with 5 watched and no
            // cooldown shows the daily-full text.
            if (maxPer > 0 && adQuota.value.adsWatchedToday >= maxPer || adQuota.value.remainingCooldownSecs > 0) {
                // Cooldown text wins when both conditions hold, so 5/5 watched with 30s left shows
                // the seconds remaining.
                Text(
                    text = if (adQuota.value.remainingCooldownSecs > 0) {
                        "冷却中 ${adQuota.value.remainingCooldownSecs}s"
                    } else {
                        "今日广告已满(${adQuota.value.adsWatchedToday}/$maxPer)"
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            } else {
                // Not wrapped in remember, so a new launcher is made on each recomposition; it
                // gets the same holders this card reads, so anything it writes to them shows up
                // here.
                TextButton(
                    onClick = RewardAdLauncher(
                        context = context,
                        rewardAdHelper = rewardAdHelper,
                        coroutineScope = coroutineScope,
                        adInProgress = adInProgress,
                        remainingCount = remainingCount,
                        adQuota = adQuota,
                    ),
                    enabled = !adInProgress.value,
                    content = AdSceneConfigurer.watchAdButtonContent,
                )
            }
        }

        // Separates the header rows from the list below; the list takes the leftover height
        // through weight(1f), which keeps the confirm button at the bottom.
        Divider(modifier = Modifier.padding(horizontal = 16.dp))

        // Chapter list
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = 4.dp),
            content = ChapterListBuilder(
                chapters = chapters,
                selectedChapterIds = selectedChapterIds,
                adInProgress = adInProgress,
            ),
        )

        // Confirm button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // The action object is remembered with onToggleChapter and onAction as keys, and its
            // invoke is passed as a bound reference. The button is enabled only when at least one
            // chapter is picked, the selection fits the quota and no ad is running; 3 selected of
            // 3 remaining is allowed, 4 is not.
            Button(
                onClick = remember(onToggleChapter, onAction) { ComposeActionLambda(onToggleChapter, onAction, selectedChapterIds) }::invoke,
                modifier = Modifier.fillMaxWidth(),
                enabled = selectedChapterIds.value.isNotEmpty() && selectedChapterIds.value.size <= remainingCount.value && !adInProgress.value,
                shape = RoundedCornerShape(24.dp),
            ) {
                Icon(Icons.Outlined.CloudDownload, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(modifier = Modifier.width(8.dp))

                // The quota test is checked first, so with 0 remaining and nothing selected, 0 > 0
                // fails and the empty-selection prompt shows; otherwise the label shows the
                // selected count.
                Text(
                    text = when {
                        selectedChapterIds.value.size > remainingCount.value -> "配额不足，请先看广告"
                        selectedChapterIds.value.isEmpty() -> "请选择章节"
                        else -> "确认下载 ${selectedChapterIds.value.size} 话"
                    },
                    fontSize = 15.sp,
                )
            }
        }
    }
}
