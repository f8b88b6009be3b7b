/*
 * Counts remainingSeconds down from totalSeconds once per second and then sets finished. If the
 * coroutine is cancelled midway, finished stays false.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class EpisodeCountdownTask(
    private val totalSeconds: Int,
    private val finished: MutableState<Boolean>,
    private val remainingSeconds: MutableIntState,
) {
    suspend fun run() {
        // A zero or negative total finishes at once with nothing remaining.
        if (totalSeconds <= 0) {
            finished.value = true
            remainingSeconds.intValue = 0
        } else {
            finished.value = false
            remainingSeconds.intValue = totalSeconds
            while (remainingSeconds.intValue > 0) {
                delay(1000L)
                remainingSeconds.intValue--
            }
            finished.value = true
        }
    }
}
