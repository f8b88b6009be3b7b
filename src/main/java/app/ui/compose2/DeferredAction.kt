/*
 * Packs one of four click handlers into one class. Each public constructor stores its arguments in
 * a to d under a fixed kind, and invoke casts them back according to that kind. The casts hold
 * only because the private constructor is reached through those typed constructors.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.message.ui.deleteNotification
import app.settings.clearCacheCoroutine
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.message.MessageCenterViewModel
import com.elrovan.ui.screens.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler whose job the constructor picks: 0 delete message, 1 clear cache, 2 comic tab, 3 pick suggestion. */
@Suppress("UNCHECKED_CAST")
class DeferredAction private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?
) : () -> Unit {
    constructor(message: NotifyMessage, viewModel: MessageCenterViewModel, pending: MutableState<*>, detail: MutableState<*>) :
        this(0, message, viewModel, pending, detail)
    constructor(scope: CoroutineScope, dialog: MutableState<Boolean>, context: Context, cacheSize: MutableState<*>) :
        this(1, scope, dialog, context, cacheSize)
    constructor(viewModel: ComicViewModel, seriesState: MutableState<*>, selectedTab: MutableState<*>, uiState: State<*>) :
        this(2, viewModel, seriesState, selectedTab, uiState)
    constructor(query: String, viewModel: SearchViewModel, onClick: Function1<*, *>, textState: MutableState<*>, flags: Int) :
        this(3, query, viewModel, onClick, textState)

    override fun invoke() {
        // Kind 3 falls to the else branch. There the query is written into the text state, pending
        // suggestions are cancelled, and then the click callback runs.
        when (kind) {
            // Clears the pending state, and clears the detail state only if it shows this message.
            // The delete then runs in the view model's scope, so it is not tied to the
            // composition.
            0 -> {
                val message = a as NotifyMessage
                val vm = b as MessageCenterViewModel
                (c as MutableState<Any?>).value = null
                if ((d as MutableState<Any?>).value == message) d.value = null
                vm.viewModelScope.launch { vm.deleteNotification(message.id) }
            }
            // Closes the dialog before the clear starts, and clearCacheCoroutine receives the
            // cache-size state.
            1 -> {
                (b as MutableState<Boolean>).value = false
                (a as CoroutineScope).launch { clearCacheCoroutine(c as Context, d as MutableState<String>) }
            }
            2 -> (c as MutableState<Any?>).value = 1
            else -> {
                (d as MutableState<Any?>).value = a
                (b as SearchViewModel).cancelPendingSuggestions()
                (c as (String) -> Unit).invoke("suggestion")
            }
        }
    }
}
