/*
 * One callable class serving three actions chosen by kind. Kinds 0 and 1 run when a horizontal
 * drag ends and step the selected comic or regular category by one. Kind 2 builds a playback
 * feedback text from a chosen reason, an episode number and optional details, then submits it
 * through a FeedbackViewModel. The six untyped slots are filled by the two secondary constructors
 * and cast back in invoke according to kind.
 */
package ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.elrovan.ui.screens.feedback.FeedbackViewModel
import kotlin.jvm.internal.Ref.FloatRef

/**
 * Slot meaning depends on kind: for swipes subject is the pointer scope, holder the drag total,
 * state the UI state, number the category count, target the selection callback.
 */
class FeedbackSwipeAction private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val holder: Any?,
    private val state: Any?,
    private val number: Int,
    private val target: Any?,
) : () -> kotlin.Unit {

    /**
     * Pass 0 to step the comic category index and 1 for the regular one; the drag total is read
     * only when invoke runs, so it must hold the finished gesture's sum by then.
     */
    constructor(
        scope: PointerInputScope,
        dragAmount: FloatRef,
        uiState: HomeUiState,
        count: Int,
        onSelect: (Int) -> Unit,
        kind: Int,
    ) : this(kind, scope, dragAmount, uiState, count, onSelect)

    /**
     * Always kind 2; subject holds the title text, holder the view model, state the chosen reason,
     * number the episode and target the detail text.
     */
    constructor(
        context: String,
        episode: Int,
        viewModel: FeedbackViewModel,
        reason: MutableState<String>,
        description: MutableState<String>,
    ) : this(2, context, viewModel, reason, episode, description)

    override fun invoke() {
        when (this.kind) {
            0 -> {
                // A drag beyond 15% of the width moves to the next (left) or previous (right) category.
                val threshold = (subject as PointerInputScope).size.width * 0.15f
                val dragAmount = (holder as FloatRef).element
                val uiState = state as HomeUiState
                val onSelect = target as (Int) -> Unit
                // With a width of 1000 the threshold is 150; a drag of -200 at index 2 of 5 calls
                // onSelect(3), while at index 4 the upper bound blocks any call.
                if (dragAmount < -threshold && uiState.selectedComicCategoryIndex < this.number - 1) {
                    onSelect(uiState.selectedComicCategoryIndex + 1)
                } else if (dragAmount > threshold && uiState.selectedComicCategoryIndex > 0) {
                    onSelect(uiState.selectedComicCategoryIndex - 1)
                }
            }
            // Same rule as kind 0 but reading and stepping selectedCategoryIndex.
            1 -> {
                val threshold = (subject as PointerInputScope).size.width * 0.15f
                val dragAmount = (holder as FloatRef).element
                val uiState = state as HomeUiState
                val onSelect = target as (Int) -> Unit
                if (dragAmount < -threshold && uiState.selectedCategoryIndex < this.number - 1) {
                    onSelect(uiState.selectedCategoryIndex + 1)
                } else if (dragAmount > threshold && uiState.selectedCategoryIndex > 0) {
                    onSelect(uiState.selectedCategoryIndex - 1)
                }
            }
            else -> {
                val reason = state as MutableState<String>
                val context = subject as String
                // Only the reason equal to this literal uses the free-text detail, falling back to
                // a fixed text when that detail is blank; any other reason is written into the
                // message as is.
                val feedback = if (reason.value == "\u5176\u4ed6\u95ee\u9898") {
                    val value = (target as MutableState<String>).value
                    val description = if (value.isBlank()) "\u672a\u586b\u5199\u8be6\u60c5" else value
                    "[\u64ad\u653e\u53cd\u9988] $context \u7b2c${this.number}\u96c6 - \u5176\u4ed6\u95ee\u9898: $description"
                } else {
                    "[\u64ad\u653e\u53cd\u9988] $context \u7b2c${this.number}\u96c6 - ${reason.value}"
                }
                val viewModel = holder as FeedbackViewModel
                // Type, source and text are all set before submit so the submitted feedback
                // carries them.
                viewModel.selectType(1)
                viewModel.setSource(0, context, "", "drama")
                viewModel.onTextChange(feedback)
                viewModel.submit()
            }
        }
    }

}
