/*
 * Holds the immutable UI state of the drama detail screen, with two ways to build a changed copy
 * besides the data-class copy. The member copy takes the binding dialog's fields under the names
 * the binding coroutines use and forwards them to the generated copy. It leaves drama, episodes,
 * favourites and playback fields as they are. The static copy in the companion rebuilds a state
 * field by field, with a bit mask choosing which fields stay from the old state.
 */
package app.elrovan.detail

import com.elrovan.data.model.Drama
import com.elrovan.data.model.Episode
import com.elrovan.data.model.User
import app.model.FeatureFlags

/**
 * Both names denote the same class, so either can be used in signatures.
 */
typealias DramaDetailUiState = DramaDetailState

/** 详情页状态；lastWatchedEpisode 与 progress 来自服务端或本地观看记录。 */
data class DramaDetailState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val drama: Drama? = null,
    val episodes: List<Episode> = emptyList(),
    val isFavorited: Boolean = false,
    val isSubscribed: Boolean = false,
    val lastWatchedEpisode: Int? = null,
    val progress: Int = 0,
    val showLockedEpisodeDialog: Boolean = false,
    val showBindingDialog: Boolean = false,
    val deviceAccountHintText: String? = null,
    val isBinding: Boolean = false,
    val bindingMessage: String? = null,
    val boundUser: User? = null,
    val bindRequested: Boolean = false,
) {
    // The binding coroutines' names for the binding dialog's fields (and errorMessage for error).
    val showSubscribeDialog get() = showBindingDialog
    val isSubscribeLoading get() = isBinding
    val subscribeError get() = bindingMessage
    val deviceAccountHint get() = deviceAccountHintText
    val errorMessage get() = error

    /**
     * Only these eight fields can change through this overload; every other field is taken from
     * this.
     */
    fun copy(
        isLoading: Boolean = this.isLoading, errorMessage: String? = error, showSubscribeDialog: Boolean = showBindingDialog,
        isSubscribeLoading: Boolean = isBinding, subscribeError: String? = bindingMessage, deviceAccountHint: String? = deviceAccountHintText,
        boundUser: User? = this.boundUser, bindRequested: Boolean = this.bindRequested,
    ) = copy(isLoading = isLoading, error = errorMessage, showBindingDialog = showSubscribeDialog, isBinding = isSubscribeLoading,
        bindingMessage = subscribeError, deviceAccountHintText = deviceAccountHint, boundUser = boundUser, bindRequested = bindRequested,
    )

    companion object {
        /** A set bit in mask keeps the field of s (bit 0 = isLoading … bit 12 = bindingMessage). */
        @JvmStatic
        fun copy(
            s: DramaDetailState, isLoading: Boolean, error: String?, drama: Drama?, episodes: List<Episode>?, isFavorited: Boolean,
            isSubscribed: Boolean, lastWatchedEpisode: Int?, progress: Int, showLockedEpisodeDialog: Boolean, showBindingDialog: Boolean,
            deviceAccountHintText: String?, isBinding: Boolean, bindingMessage: String?, mask: Int,
        ): DramaDetailState {
            // Infix and binds before !=, so this tests a single bit. With mask 6, bit 1 gives 6
            // and 2 = 2, so the field is kept; bit 0 gives 0, so it is replaced.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // With bit 3 clear, episodes must be non-null or the !! throws. boundUser and
            // bindRequested have no bit and always come from s, and bits above 12 have no effect.
            return DramaDetailState(
                if (keep(0)) s.isLoading else isLoading, if (keep(1)) s.error else error, if (keep(2)) s.drama else drama,
                if (keep(3)) s.episodes else episodes!!, if (keep(4)) s.isFavorited else isFavorited,
                if (keep(5)) s.isSubscribed else isSubscribed, if (keep(6)) s.lastWatchedEpisode else lastWatchedEpisode,
                if (keep(7)) s.progress else progress, if (keep(8)) s.showLockedEpisodeDialog else showLockedEpisodeDialog,
                if (keep(9)) s.showBindingDialog else showBindingDialog, if (keep(10)) s.deviceAccountHintText else deviceAccountHintText,
                if (keep(11)) s.isBinding else isBinding, if (keep(12)) s.bindingMessage else bindingMessage, s.boundUser, s.bindRequested,
            )
        }
    }
}

internal fun Throwable.toErrorMessage() = FeatureFlags.toErrorMessage(this)
