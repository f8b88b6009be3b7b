/*
 * Renders one feedback conversation as a card body: a header row with a title and an optional text
 * button, then a content area chosen by a `when` over the passed `FeedbackHistoryUiState`. The
 * content area shows one of four things, checked in this order: a spinner while the thread loads,
 * an error-only message, the full thread, or an optional spinner when nothing is available. The
 * class keeps no state of its own. Every value shown comes from `state`, and reply edits and sends
 * go back out through the callbacks. It is invoked as an operator extension on `ColumnScope`, so
 * callers use it from inside a column.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.primaryGradientStart
import app.theme.surfaceVariant
import app.theme.accentGreen as tertiaryColor

/**
 * Holds one state snapshot and the callbacks. `onSubmit` drives the full-width send button under
 * the reply field, while `onSubmitClick` drives the header text button, so the two actions can be
 * wired to different handlers.
 */
class FeedbackThreadCardContent(
    val state: FeedbackHistoryUiState,
    val onReplyChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val showLoadingWhenEmpty: Boolean,
    val showSubmitButton: Boolean,
    val onSubmitClick: () -> Unit
) {
    /**
     * As an `operator invoke` with a `ColumnScope` receiver, an instance is called like a
     * function, but only where a `ColumnScope` is the receiver in scope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Every branch of the `when` below emits straight into this column, so the 12dp spacing
        // also separates each message card, the reply field, the error text and the send button.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 头部
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "对话详情",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The header button exists only when `showSubmitButton` is true, and it calls
                // `onSubmitClick`, not `onSubmit`.
                if (showSubmitButton) {
                    TextButton(onClick = onSubmitClick) {
                        FeedbackScreenLambdas.submitButtonContent()
                    }
                }
            }

            // 内容区
            when {
                // The branches are tested in order, so loading wins even when a thread is already
                // present: during a reload the whole thread, including any typed reply, is
                // replaced by the spinner.
                state.isThreadLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )
                    }
                }

                // An error takes the whole content area only when there is no thread; with a
                // thread present, the same `threadError` is shown under the reply field instead.
                state.threadError != null && state.thread == null -> {
                    Text(
                        text = state.threadError.orEmpty(),
                        color = surfaceVariant,
                        fontSize = 13.sp
                    )
                }

                state.thread != null -> {
                    // The property is read once into a local, and the rest of this branch works
                    // from that single value.
                    val thread = state.thread

                    // 头信息
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A non-blank `cartoonName` is used as the title. Otherwise the `when` has
                        // only an `else` branch, so `feedbackType` never changes the result. Any
                        // positive `cartoonId` or `chapterId` selects the first label, else the
                        // second. Example: blank name, `cartoonId` 0, `chapterId` 5 gives the
                        // first label.
                        val cartoonName = thread.cartoonName
                            ?.takeIf { !it.isBlank() }
                            ?: when (thread.feedbackType) {
                                else -> {
                                    val hasCartoon = thread.cartoonId > 0
                                    val hasChapter = thread.chapterId > 0
                                    if (hasCartoon || hasChapter) "书籍纠错" else "意见反馈"
                                }
                            }

                        Text(
                            text = cartoonName,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // The chapter line is skipped both for null and for blank names such as "
                        // ".
                        thread.chapterName?.takeIf { !it.isBlank() }?.let { chapterName ->
                            Text(
                                text = "章节：$chapterName",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp
                            )
                        }

                        // Only `status == 1` gets the handled label and `tertiaryColor`. Every
                        // other value, including 0 or any unexpected code, shows the pending label
                        // in `primaryGradientStart`.
                        Text(
                            text = "状态：${if (thread.status == 1) "已处理" else "待处理"}",
                            color = if (thread.status == 1) tertiaryColor else primaryGradientStart,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                    // 消息列表
                    thread.messages.forEach { message ->
                        Card(
                            shape = RoundedCornerShape(14.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = if (message.senderType == 2) {
                                    // Messages with `senderType == 2` get an 8%-alpha tint of
                                    // `primaryGradientStart`, which sets them apart from other
                                    // senders in the list.
                                    primaryGradientStart.copy(alpha = 0.08f)
                                } else {
                                    // Every other sender type falls back to the plain background
                                    // color.
                                    MaterialTheme.colorScheme.background
                                }
                            )
                        ) {
                            // A new `ThreadMessageCard` is built for each message and invoked at
                            // once, inside the card's own content scope.
                            ThreadMessageCard(message = message)()
                        }
                    }

                    // 回复输入框
                    OutlinedTextField(
                        value = state.replyText,
                        onValueChange = onReplyChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 120.dp),
                        textStyle = LocalTextStyle.current.copy(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 14.sp
                        ),
                        placeholder = { FeedbackScreenLambdas.replyPlaceholder() },
                        supportingText = { CharCounterText(state) },
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                        )
                    )

                    // 错误信息
                    state.threadError?.let { error ->
                        Text(
                            text = error,
                            color = surfaceVariant,
                            fontSize = 13.sp
                        )
                    }

                    // 发送按钮
                    val canSend = !state.isSubmitting && !state.replyText.isBlank()
                    // `enabled` follows `canSend`: sending is blocked while `isSubmitting` is true
                    // or the reply is empty or whitespace-only, e.g. "   " leaves the button
                    // disabled.
                    Button(
                        onClick = onSubmit,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = canSend,
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The button content receives the whole state rather than a fixed label.
                        ReplyButtonContent(state)
                    }
                }

                else -> {
                    // This branch is reached only when not loading, with no thread and no error.
                    // When `showLoadingWhenEmpty` is false, nothing is drawn and the card shows
                    // just the header row.
                    if (showLoadingWhenEmpty) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = MaterialTheme.colorScheme.primary,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            }
        }
    }
}
