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
    suspend fun invoke() {
        val sf = viewModel._state
        // Mark the record as being deleted and clear any previous error
        while (true) { val old = sf.value; if (sf.compareAndSet(old, old.copy(error = null, deletingId = cartoonId))) break }
        // Mode 0 deletes a cartoon; any other value deletes a drama.
        val result =
            if (mode == 0) viewModel.repository.deleteCartoon(cartoonId)
            else viewModel.repository.deleteFindDrama(cartoonId)
        result.fold(
            onSuccess = {
                while (true) {
                    val old = sf.value
                    // If the deleted record is the open cartoon, its flag, extra and caption are
                    // reset with it.
                    if (sf.compareAndSet(old, if (old.type == mode) old.copy(records = old.records.filter { it.id != cartoonId }, cartoon = old.cartoon?.takeUnless { it.id == cartoonId }, flag = if (old.cartoon?.id == cartoonId) false else old.flag, extra = if (old.cartoon?.id == cartoonId) null else old.extra, caption = if (old.cartoon?.id == cartoonId) "" else old.caption, deletingId = null) else old)) break
                }
            },
            onFailure = { e ->
                while (true) { val old = sf.value; if (sf.compareAndSet(old, if (old.type == mode) old.copy(error = FeatureFlags.toErrorMessage(e), deletingId = null) else old)) break }
            },
        )
    }
}
