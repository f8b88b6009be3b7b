/*
 * Provides one shared Long callback that ignores its argument.
 */
package app.search.compose

internal class NoOpLongConsumer : Function1<Long, Unit> {
    override fun invoke(p1: Long) {}

    companion object {
        val instance = NoOpLongConsumer()
    }
}
