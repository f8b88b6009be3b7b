package theater

/**
 * Shared no-op for (Float) -> Unit callbacks; the value is discarded.
 */
internal object IgnoreFloatLambda : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // value is ignored
    }
}
