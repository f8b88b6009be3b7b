package ui.home

import kotlin.jvm.functions.Function0

/**
 * Callback that does nothing.
 */
object DefaultUnitLambda : Function0<Unit> {
    /**
     * Does nothing, so callers may invoke it any number of times.
     */
    override fun invoke() {
        // No-op
    }
}
