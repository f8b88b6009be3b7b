package app.feedback

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun DelayedCallback(onDelayed: () -> Unit, stateHolder: State<FeedbackUiState>) {
    if (stateHolder.value.isSubmitted) {
        // Shows the success note for 1500 ms before onDelayed runs.
        delay(1500)
        onDelayed()
    }
}
