/*
 * Shows the task square: two reward-ad task cards, daily ad-free reading and pure mode. Each card
 * has its own RewardAdHelper and its own loading, showing, countdown, count and done states, all
 * remembered for the screen's life. The entitlement snapshot and the ad strategy are collected as
 * state. Each new snapshot reruns AdEntitlementCollector, which is handed the count, countdown and
 * done states, and a separate loop runs once any countdown is above zero. Card actions report
 * through message, which is shown once as a toast and then cleared, and both helpers are destroyed
 * when the screen leaves composition.
 */
package app.task

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.download.AdEntitlementManager
import app.player.asEffect
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ui.screens.task.TaskSquareViewModel

/**
 * Resets one task's loading and visible flags and drops any pending message before the fixed
 * failure toast, so the card no longer shows as busy.
 */
fun showTaskRewardLoadFailedToast(context: Context, loading: MutableState<Boolean>, visible: MutableState<Boolean>, message: MutableState<String?>) {
    loading.value = false
    visible.value = false
    message.value = null
    Toast.makeText(context, "广告加载失败，请稍后再试", Toast.LENGTH_SHORT).show()
}

/**
 * Hilt supplies the view model unless a caller passes one.
 */
@Composable
fun TaskSquareScreen(onNavigateUp: () -> Unit, viewModel: TaskSquareViewModel = hiltViewModel()) = taskSquareScreen(onNavigateUp, viewModel)

/** 任务广场：每日看视频免广告、纯净模式两项激励任务。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun taskSquareScreen(onBack: () -> Unit, viewModel: TaskSquareViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val taskCount = remember { mutableIntStateOf(0) }
    val pureCount = remember { mutableIntStateOf(0) }
    val taskNext = remember { mutableIntStateOf(0) }
    val pureNext = remember { mutableIntStateOf(0) }
    val taskDone = remember { mutableStateOf(false) }
    val pureDone = remember { mutableStateOf(false) }
    val taskLoading = remember { mutableStateOf(false) }
    val taskShowing = remember { mutableStateOf(false) }
    val pureLoading = remember { mutableStateOf(false) }
    val pureShowing = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val taskHelper = remember { RewardAdHelper("daily_ad_free", "daily_ad_free") }
    val pureHelper = remember { RewardAdHelper("pure_mode", "pure_mode") }
    val snapshot by AdEntitlementManager.snapshotStore.collectAsState()
    val strategy by CSJAdManager.strategy.collectAsState()
    DisposableEffect(Unit) { onDispose { taskHelper.destroy(); pureHelper.destroy() } }
    LaunchedEffect(Unit, block = TaskSquareOpenEffect(viewModel, null).asEffect())
    LaunchedEffect(snapshot, block = AdEntitlementCollector(taskCount, pureCount, taskNext, pureNext, taskDone, pureDone, null).asEffect())
    // The key is a Boolean, so the loop starts or restarts only when the countdowns go from all
    // zero to some positive value or back, not on every tick.
    LaunchedEffect(taskNext.intValue > 0 || pureNext.intValue > 0) { AdWatchCountdownLoop(taskNext, pureNext) }
    // The effect is keyed on the text itself, and resetting it to null after the toast lets the
    // same text be shown again later.
    message.value?.let { LaunchedEffect(it) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); message.value = null } }
    val ready = CSJAdManager.isRewardAdEnabled()
    Scaffold(topBar = {
        TopAppBar(TaskSquareComposables.contentLambda as @Composable () -> Unit,
            navigationIcon = { IconButton(onBack, content = TaskSquareComposables.backIconLambda as @Composable () -> Unit) })
    }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Card {
                // Without a strategy the daily target falls back to 3 views, and the pure mode
                // card below falls back to 1.
                TaskCard(Color(0xFFFF6B6B), Icons.Default.PlayCircle, "每日看视频", "看完视频即可获得免广告阅读时长", taskCount.intValue,
                    strategy?.dailyAdFreeCount ?: 3, taskDone.value, taskLoading.value, taskNext.intValue,
                    TaskAdRewardAction(false, ready, context, taskHelper, scope, taskLoading, taskShowing, message, taskShowing, taskNext, taskCount, viewModel),
                    "今日已完成")
            }
            Card {
                TaskCard(Color(0xFF4CAF50), Icons.Default.Spa, "纯净模式", "看视频开启纯净模式，期间不展示广告", pureCount.intValue,
                    strategy?.pureModeAdCount ?: 1, pureDone.value, pureLoading.value, pureNext.intValue,
                    RewardAdRequestAction(false, ready, context, pureHelper, scope, pureLoading, pureShowing, message, pureDone, pureNext, pureCount, viewModel),
                    "已开启")
            }
            // The reward confirmation notice shows while either card's ad is loading.
            if (taskLoading.value || pureLoading.value) (TaskSquareComposables.aboutScreenUpdaterLambda as @Composable () -> Unit)()
            (TaskSquareComposables.itemLambda as @Composable () -> Unit)()
        }
    }
}
