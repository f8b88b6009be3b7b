/*
 * Builds a no-argument dismiss callback whose behaviour depends on variant. Variant 0 clears
 * visibleState and then dismisses, and every other variant calls onDismiss only while visibleState
 * is false.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class DismissResetAction(
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val variant: Int,
) : Lambda<Unit>(0), () -> Unit {

    /** The chapter-cache picker's close: dismisses only while no ad is in progress ([visibleState] false). */
    constructor(onDismiss: () -> Unit, visibleState: MutableState<Boolean>) : this(onDismiss, visibleState, 1)

    override fun invoke() {
        when (variant) {
            0 -> {
                // The flag is cleared before onDismiss runs, so the callback already sees it as
                // false.
                visibleState.value = false
                onDismiss()
            }
            1 -> {
                if (!visibleState.value) {
                    onDismiss()
                }
            }
            2 -> {
                if (!visibleState.value) {
                    onDismiss()
                }
            }
            else -> {
                if (!visibleState.value) {
                    onDismiss()
                }
            }
        }
    }
}
