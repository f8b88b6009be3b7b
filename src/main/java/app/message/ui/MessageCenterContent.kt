/*
 * Renders the message center body for a given padding, choosing one of four views from the current
 * uiState: a centered spinner, a network error view with retry, an empty-state panel, or a padded
 * lazy list. Every input is held as a field, so an instance can be passed wherever a composable
 * taking PaddingValues is expected. The list branch forwards all of these fields unchanged to
 * MessageListBuilder, which fills the column.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.compose2.networkErrorState

import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel

internal class MessageCenterContent(
    private val baseKey: Int,
    private val keyOffset: Int,
    private val selectedState: MutableState<String>,
    private val refreshState: MutableState<NotifyMessage?>,
    private val uiState: State<MessageCenterState>,
    private val viewModel: MessageCenterViewModel,
    private val filter: FilterType,
    private val messages: List<NotifyMessage>,
    private val onItemAction: (NotifyMessage) -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Branches are tested top to bottom, so loading wins over an error, and an error wins over
        // an empty list. For example, if isLoading is true and error is non-null, only the spinner
        // is shown.
        when {
            uiState.value.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            uiState.value.error != null -> {
                val errorText = uiState.value.error ?: "加载失败，请稍后重试"
                // Retry is handed to a ViewModelActionRunner built from the view model and the
                // argument 0.
                networkErrorState(
                    message = errorText,
                    onRetry = ViewModelActionRunner(viewModel, 0)
                )
            }

            // Emptiness is judged from uiState's messages, not from the messages parameter that
            // the list branch passes on.
            uiState.value.messages.isEmpty() -> {
                MessageEmptyState(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    title = "暂无消息",
                    description = "官方回复、找漫画、找漫剧的通知会出现在这里。",
                    tone = ButtonVariant.PRIMARY
                )
            }

            else -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    content = { MessageListBuilder(baseKey, keyOffset, selectedState, refreshState, uiState, viewModel, filter, messages, onItemAction) }
                )
            }
        }
    }
}
