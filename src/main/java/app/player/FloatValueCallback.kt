/*
 * Hands its stored float to onValueChange each time it is invoked.
 */
package app.player

class FloatValueCallback(
    private val value: Float,
    private val onValueChange: (Float) -> Unit
) : () -> Unit {

    override fun invoke() {
        onValueChange(value)
    }
}
