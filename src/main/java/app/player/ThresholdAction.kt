/*
 * When invoked, it calls onThresholdReached if the offset is at or below minus threshold, then
 * always resets the offset to zero.
 */
package app.player

import kotlin.jvm.internal.Ref

/**
 * 拖动阈值动作
 */
class ThresholdAction(
    private val offset: Ref.FloatRef,
    private val threshold: Float,
    private val onThresholdReached: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // With threshold 100, -120 fires and -80 does not.
        if (offset.element <= -threshold) {
            onThresholdReached()
        }
        offset.element = 0f
    }
}
