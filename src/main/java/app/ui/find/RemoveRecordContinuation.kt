/*
 * Deletes one record through the view model's repository and mirrors the outcome into its shared
 * UI state flow. Each state change is a compare-and-set retry loop, so updates made to the flow in
 * the meantime are not lost.
 */
package app.ui.find

import app.model.FeatureFlags
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.FindCartoonThread
import com.elrovan.ui.screens.find.FindContentViewModel

class RemoveRecordContinuation(
    private val viewModel: FindContentViewModel,
    private val mode: Int,
    private val cartoonId: Long,
) {
    /**
     * deletingId is set before the repository call and reset to null on both success and failure.
     */
    suspend fun invoke() {
        val sf = viewModel.uiState
        // Mark the record as being deleted and clear any previous error
        while (true) { val old = sf.value; if (sf.compareAndSet(old, old.copy(errorMessage = null, deletingId = cartoonId))) break }
        // Mode 0 deletes a cartoon; any other value deletes a drama by the same id.
        val result =
            if (mode == 0) viewModel.repository.deleteCartoon(cartoonId)
            else viewModel.repository.deleteFindDrama(cartoonId)
        result.fold(
            onSuccess = {
                while (true) {
                    // The list is filtered only while the state's mode still equals this mode;
                    // otherwise only deletingId is cleared.
                    val old = sf.value
                    // If the deleted record is the open thread, it closes and its draft is cleared.
                    if (sf.compareAndSet(old, if (old.mode == mode) old.copy(records = old.records.filter { it.id != cartoonId }, thread = old.thread?.takeUnless { it.id == cartoonId }, replyInput = if (old.thread?.id == cartoonId) "" else old.replyInput, deletingId = null) else old.copy(deletingId = null))) break
                }
            },
            onFailure = { e ->
                while (true) { val old = sf.value; if (sf.compareAndSet(old, if (old.type == mode) old.copy(errorMessage = FeatureFlags.toErrorMessage(e), deletingId = null) else old.copy(deletingId = null))) break }
            },
        )
    }
}
