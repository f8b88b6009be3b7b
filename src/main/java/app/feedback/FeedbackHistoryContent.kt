/*
 * Renders the body of the feedback history screen from fixed flags and the current thread state.
 * When a record is selected, a dialog lets the user open, delete or dismiss it. A login prompt can
 * then replace the rest of the body. Otherwise a scrolling column shows either the open thread
 * with its composer, or the history card with optional thread sections. selectedRecord is the
 * shared state: the dialog closes whenever it becomes null, and the same state is passed to the
 * history card content.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.compose2.accountRequiredState
import app.ui.main.ComposeActionLambda

import com.elrovan.data.model.FeedbackRecord
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import androidx.compose.material3.TextButton

internal class FeedbackHistoryContent(

    private val showLoginPrompt: Boolean,
    private val onLoginClick: () -> Unit,
    private val selectedRecord: MutableState<FeedbackRecord?>,
    private val viewModel: FeedbackHistoryViewModel,
    private val showThreadDetail: Boolean,
    private val showReplyPrompt: Boolean,
    private val threadState: State<FeedbackHistoryUiState>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The dialog is composed before the login check, so a selected record still shows its
        // dialog even when the login prompt returns early.
        selectedRecord.value?.let { record ->
            AlertDialog(
                onDismissRequest = remember { { selectedRecord.value = null } },
                title = { Text("反馈提交状态") },
                text = { Text("是否查看该反馈的详细信息？") },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.openThread(record.id)
                            selectedRecord.value = null
                        },
                    ) { Text("查看详情") }
                },
                dismissButton = {
                    // Deletes the record and closes the dialog (ComposeActionLambda type 5).
                    TextButton(onClick = { ComposeActionLambda(viewModel, record, selectedRecord)() }) { Text("删除") }
                    TextButton(onClick = { selectedRecord.value = null }) { Text("关闭") }
                },
            )
        }

        if (showLoginPrompt) {
            accountRequiredState(
                title = "请先登录或注册账号",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                message = "登录或注册后，才能查看官方回复并继续在原反馈里留言。",
                onPrimaryAction = onLoginClick,
            )
            // The early return skips the whole scrolling column while the login prompt is shown,
            // so no thread section or history card is composed.
            return
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            // Detail mode replaces the history list. It shows the thread without its header and
            // with the composer enabled, and back calls closeThread.
            if (showThreadDetail) {
                FeedbackThreadSection(
                    state = threadState.value,
                    onBack = viewModel::closeThread,
                    onUpdateDraft = viewModel::updateDialogDraft,
                    onSend = viewModel::sendReply,
                    showHeader = false,
                    showComposer = true,
                )
            } else {
                Card(
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    Text(
                        text = "我的反馈",
                        modifier = Modifier.padding(16.dp),
                    )
                }

                // With the reply prompt on, the thread section sits above the history card, and
                // back calls closeThreadList instead of closeThread.
                if (showReplyPrompt) {
                    FeedbackThreadSection(
                        state = threadState.value,
                        onBack = viewModel::closeThreadList,
                        onUpdateDraft = viewModel::updateDialogDraft,
                        onSend = viewModel::sendReply,
                    )
                }

                Card(
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // The card content gets the same thread state, view model and selectedRecord,
                    // so a record chosen there opens the dialog above.
                    with(FeedbackHistoryCardContent(threadState, viewModel, selectedRecord)) { invoke() }
                }

                // Without the reply prompt, a thread section still appears below the list while
                // there is an error, a load in progress or a pending message, so those states stay
                // visible. Because the check requires the prompt to be off, the list view shows at
                // most one thread section.
                if (!showReplyPrompt && (threadState.value.dialogError != null || threadState.value.isThreadLoading || threadState.value.pendingMessage != null)) {
                    FeedbackThreadSection(
                        state = threadState.value,
                        onBack = viewModel::closeThread,
                        onUpdateDraft = viewModel::updateDialogDraft,
                        onSend = viewModel::sendReply,
                    )
                }
            }
            // The trailing spacer leaves 100 dp of scrollable space after the last item in either
            // mode.
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}
