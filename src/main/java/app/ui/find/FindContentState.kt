package app.ui.find

import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.FindCartoonThread

/** mode 0 finds a comic (find-cartoon), 1 wishes for a drama (wishlist). */
data class FindContentState(
    val mode: Int = 0,
    val keyword: String = "",
    val searchTitle: String = "",
    val records: List<FindCartoonRecord> = emptyList(),
    val listLoading: Boolean = false,
    val errorMessage: String? = null,
    val thread: FindCartoonThread? = null,
    val isLoading: Boolean = false,
    val loadError: String? = null,
    val hint: String = "",
    val deletingId: Long? = null,
    val isSubmitting: Boolean = false,
    val submitted: Boolean = false,
    val submitError: String? = null,
    val replyInput: String = "",
    val replying: Boolean = false,
    val replyError: String? = null,
    val replySuccess: Boolean = false
) {
    val kind get() = mode
    /** The name, under the name the name field (FindContentFormColumn) reads. */
    val text get() = searchTitle
    val type get() = mode
    val threads get() = records
    val loading get() = isLoading
    val error get() = loadError
    val cartoonId get() = deletingId
    /** After a submit the success overlay shows while isLoading is set; DelayedStateUpdater clears it. */
    val successVisible get() = submitted && isLoading
}
