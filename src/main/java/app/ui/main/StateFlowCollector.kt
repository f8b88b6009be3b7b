package app.ui.main

import androidx.compose.runtime.MutableState
import app.dialog.BlockingDialogState

/**
 * Keeps [ownerState] in step with [BlockingDialogState.visible]; the collection never completes.
 */
class StateFlowCollector(private val ownerState: MutableState<Boolean>) {

    /**
     * Suspends until its coroutine is cancelled, so run it in a scoped effect such as
     * LaunchedEffect.
     */
    suspend fun collect() {
        BlockingDialogState.visible.collect { ownerState.value = it }
    }
}
