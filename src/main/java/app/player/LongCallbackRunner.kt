/*
 * Zero-argument function object that passes its stored value to callback; every kind value does
 * the same.
 */
package app.player

class LongCallbackRunner(
    val value: Long,
    val kind: Int,
    val callback: (Long) -> Unit
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            else -> callback(value)
        }
    }
}
