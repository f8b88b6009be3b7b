package app.ui.compose2

/**
 * Runs the callback only while the condition is false.
 */
class ConditionalCallback(
    private val condition: Boolean,
    private val callback: () -> Unit,
) : () -> Unit {
    /**
     * The condition is fixed when the instance is built; a new condition needs a new instance.
     */
    override fun invoke() {
        if (!condition) {
            callback()
        }
    }
}
