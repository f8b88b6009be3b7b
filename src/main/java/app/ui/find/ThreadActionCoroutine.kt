/*
 * Sends a reply action for one thread. It picks the cartoon or drama endpoint from the mode in
 * initialState, not from the current state, and sets replying while the request runs. On failure
 * it stores the message in replyError and leaves the thread in place.
 */
package app.ui.find

import app.model.FeatureFlags
import com.elrovan.data.model.FindCartoonThread
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.flow.update

internal suspend fun FindContentViewModel.runThreadAction(
    initialState: FindContentState,
    thread: FindCartoonThread,
    action: String,
) {
    uiState.update { it.copy(replying = true, replyError = null) }
    (
        if (initialState.mode == 0) repository.replyToCartoon(thread.id, action) else repository.replyToDrama(thread.id, action)
    ).onSuccess {
        // The state is marked successful, with the input cleared, before the thread is removed and
        // loading is set.
        uiState.update { it.copy(replySuccess = true, replyInput = "", replying = false) }
        removeThread(thread.id)
        setLoading(true)
    }.onFailure { error ->
        uiState.update { it.copy(replying = false, replyError = FeatureFlags.errorMessage(error)) }
    }
}
