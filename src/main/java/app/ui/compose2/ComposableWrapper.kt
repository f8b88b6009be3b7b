/*
 * Wraps one of several screen calls as a composable lambda, picked by an integer kind. The fields
 * are stored untyped and are cast back inside invoke.
 */
package app.ui.compose2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.history.ComicHistoryScreen
import app.reader.ComicReadEndScreen
import app.reader.ComicReadEndUiState
import app.reader.ReadEndSummaryCard
import app.search.compose.enhancedHotChip
import app.task.taskSquareScreen
import com.elrovan.data.model.Comic
import com.elrovan.ui.screens.history.ComicHistoryViewModel
import com.elrovan.ui.screens.task.TaskSquareViewModel

// For kinds 2, 3 and 5 `number` is a real argument; otherwise it and `flags` are Compose change/default masks.
private class ComposableWrapper(
    private val number: Int,
    private val flags: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : @Composable () -> Unit {
    /**
     * Always builds kind 1, the offline banner, with the modifier first and the text second.
     */
    constructor(modifier: Modifier, text: String, number: Int, flags: Int) : this(
        number, flags, 1, modifier, text
    )

    /**
     * The action is stored as second. For kinds 2, 3 and 5 it is passed on as the trailing
     * callback.
     */
    constructor(first: Any?, number: Int, action: () -> Unit, flags: Int, kind: Int) : this(
        number, flags, kind, first, action
    )

    @Composable
    override fun invoke() {
        // Each cast must match the kind. A wrong pairing, such as kind 4 holding a Comic, throws
        // ClassCastException when the wrapper is invoked.
        when (kind) {
            0 -> skeletonBox(first as Modifier, second as RoundedCornerShape)
            1 -> OfflineStatusBanner(first as Modifier, second as String)
            2 -> ComicReadEndScreen(first as ComicReadEndUiState, number, second as () -> Unit)
            3 -> ReadEndSummaryCard(first as Comic, number, second as () -> Unit)
            4 -> ComicHistoryScreen(first as ComicHistoryViewModel, second as () -> Unit)
            // Every kind outside 0 to 5 falls through to the task-square screen. For that screen,
            // first must be the callback and second the view model.
            5 -> enhancedHotChip(first as String, number, second as () -> Unit)
            else -> taskSquareScreen(first as () -> Unit, second as TaskSquareViewModel)
        }
    }
}
