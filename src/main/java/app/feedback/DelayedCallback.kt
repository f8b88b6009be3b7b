package app.feedback

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun DelayedCallback(onDelayed: () -> Unit, stateHolder: State<FeedbackUiState>) {
    val bookCorrectionTypeList = bookCorrectionTypes
    if (stateHolder.value.isLoading) {
        // Loading is checked once, before the 1500 ms wait, and not rechecked before onDelayed
        // runs.
        delay(1500)
        onDelayed()
    }
}
