package app.ui.find

import androidx.compose.runtime.State
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DelayedStateUpdater(
    private val model: FindContentViewModel,
    private val state: State<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If loading has already finished, it returns at once without waiting.
        if (!(state.value as FindContentState).isLoading) return
        delay(1400L)
        // Clear only the loading flag once the delay has passed; update keeps concurrent changes.
        model.uiState.update { it.copy(isLoading = false) }
    }
}
