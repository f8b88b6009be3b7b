/*
 * A suspending effect body: if the flag is set, it waits 1.5 seconds and then clears it. If the
 * flag is unset, it returns at once.
 */
package theater

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideAfterDelay(
    private val flagState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flagState.value) {
            delay(1500L)
            flagState.value = false
        }
    }
}
