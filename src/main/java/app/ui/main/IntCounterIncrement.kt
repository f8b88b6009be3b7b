/*
 * Callback that updates a shared Compose int state according to its fixed index.
 */
package app.ui.main

import androidx.compose.runtime.MutableIntState

class IntCounterIncrement(
    private val counter: MutableIntState,
    private val index: Int
) : (() -> Unit) {
    override fun invoke() {
        // With index 0 and a counter at 3, successive calls give 4, 5 and so on.
        if (index == 0) {
            val current = counter.intValue
            counter.intValue = current + 1
        } else {
            // Any nonzero index resets the counter to 1 on every call.
            counter.intValue = 1
        }
    }
}
