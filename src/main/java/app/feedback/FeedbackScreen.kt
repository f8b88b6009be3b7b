/*
 * Shows the feedback form. It tells FeedbackViewModel which comic or drama the report is about,
 * then draws cards for the feedback type, the description and the contact field from the view
 * model's state. These are followed by any error, a success line and the submit button. The code
 * lists at the top pair each feedback_type with its label for the three form variants. The objects
 * below hold composable slots that are made once with the object and passed around as the same
 * instances. After a successful submit, DelayedCallback receives onSubmitted together with the
 * state.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.elrovan.ui.screens.feedback.FeedbackViewModel

/** feedback_type codes and labels: general, comic correction, drama correction. */
internal val normalFeedbackTypes = listOf(1 to "功能异常", 2 to "内容问题", 3 to "卡顿闪退", 4 to "功能建议", 9 to "其他")
/**
 * Comic codes run from 11 to 13 and drama codes from 21 to 23, while 9 appears in all three lists,
 * so a selected 9 is marked in any of the three grids.
 */
internal val bookCorrectionTypes = listOf(11 to "图片缺失", 12 to "章节错乱", 13 to "内容错误", 9 to "其他")
internal val dramaCorrectionTypes = listOf(21 to "无法播放", 22 to "剧集错乱", 23 to "音画问题", 9 to "其他")

internal object FeedbackIcons {
    val icon: @Composable () -> Unit = { FeedbackScreenBackIcon() }
    val placeholder: @Composable () -> Unit = { Text("QQ / 微信 / 邮箱，便于我们联系你") }
    val leadingIcon: @Composable () -> Unit = { ContactIconContent() }
}

internal object FeedbackHistoryIcons {
    val icon: @Composable () -> Unit = { FeedbackHistoryBackIcon() }
    val content: @Composable RowScope.() -> Unit = { Text("关闭") }
}

object FeedbackScreenLambdas {
    const val replyActionLabel = "继续回复"
    /** The drama detail's report button (DramaActionButton): the detail's report-error label. */
    val buttonContent: @Composable RowScope.() -> Unit = app.elrovan.detail.reportErrorButtonContent
    val submitButtonContent: @Composable () -> Unit = { Text("收起") }
    val replyPlaceholder: @Composable () -> Unit = { Text("补充说明，官方会在原会话里回复你") }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun FeedbackScreen(
    cartoonId: Long,
    cartoonName: String,
    prefillCategory: String,
    mode: String,
    onBack: () -> Unit,
    onViewHistory: () -> Unit,
    onSubmitted: () -> Unit,
    viewModel: FeedbackViewModel = hiltViewModel()
) {
    // Kept as a State rather than read through a delegate, so the cards and DelayedCallback get
    // the holder itself and can read its value later.
    val state = viewModel.uiState.collectAsState()
    // Keyed on cartoonId and mode only: a new cartoonName or prefillCategory with the same keys
    // does not call setSource again.
    LaunchedEffect(cartoonId, mode) { viewModel.setSource(cartoonId, cartoonName, prefillCategory, mode) }
    // Restarts each time isSubmitted changes, cancelling the previous run; it also starts on first
    // composition while the flag is still false.
    LaunchedEffect(state.value.isSubmitted) { DelayedCallback(onSubmitted, state) }
    val s = state.value
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(if (s.comicName.isNotEmpty()) "反馈：${s.comicName}" else "意见反馈") },
            navigationIcon = { IconButton(onClick = onBack, content = FeedbackIcons.icon) },
            actions = { TextButton(onClick = onViewHistory) { Text("我的反馈") } }
        )
    }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // mode 1 is a comic and mode 2 a drama, so both flags are false for general feedback.
            Card { FeedbackCardContent("问题类型", s.mode == 1, s.mode == 2, state, viewModel) }
            Card { FeedbackCardContent2("问题描述", state, viewModel, "请描述你遇到的问题") }
            Card { FeedbackContactCardContent(state, viewModel) }
            s.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (s.isSubmitted) Text("提交成功，感谢你的反馈", color = MaterialTheme.colorScheme.primary)
            // Enabled only while not submitting, not yet submitted and with a type chosen. Type 0
            // is the unset default, and after a success the button stays disabled.
            Button(
                onClick = viewModel::submit,
                enabled = !s.isSubmitting && !s.isSubmitted && s.type != 0,
                modifier = Modifier.fillMaxWidth()
            ) { Text(if (s.isSubmitting) "提交中..." else "提交反馈") }
        }
    }
}
