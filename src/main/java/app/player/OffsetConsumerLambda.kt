/*
 * Function object over an Offset that ignores the offset and returns Unit for kind 1 and null for
 * every other kind.
 */
package app.player

import androidx.compose.ui.geometry.Offset

class OffsetConsumerLambda(val kind: Int) : (Offset) -> Any? {

    companion object {
        val NullResultLambda = OffsetConsumerLambda(0)
        val OffsetConsumingLambda = OffsetConsumerLambda(1)
        val UnusedLambda = OffsetConsumerLambda(2)
    }

    override fun invoke(offset: Offset): Any? {
        var result: Any? = null
        when (kind) {
            1 -> result = Unit
        }
        return result
    }
}
