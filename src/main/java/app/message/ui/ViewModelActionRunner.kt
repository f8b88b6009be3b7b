/*
 * Runs one of three MessageCenterViewModel actions chosen by action: 0 reloads messages, 1 marks
 * everything read in a coroutine, and any other value requests the next page.
 */
package app.message.ui

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class ViewModelActionRunner(
    val viewModel: MessageCenterViewModel,
    val action: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    fun runAction() {
        when (action) {
            0 -> viewModel.loadMessages()
            1 -> {
                viewModel.viewModelScope.launch { markAllReadSuspend(viewModel) }
            }

            else -> {
                val state = viewModel.uiState.value
                // Checking one snapshot first means no new page is requested while one is still
                // loading or once the last page has arrived.
                if (!state.isLoadingMore && state.hasMore) {
                    viewModel.viewModelScope.launch { viewModel.loadMoreNotifications(state) }
                }
            }
        }
    }

    override fun invoke(): Unit {
        runAction()
        return Unit
    }
}
