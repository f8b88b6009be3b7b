package app.discover

/**
 * Accepts a value and ignores it.
 */
object UnitLongConsumer : (Long) -> Unit {
    /**
     * Has no effect; fills a required (Long) -> Unit parameter.
     */
    override fun invoke(value: Long) { }
}
