/*
 * A shared string callback that ignores its argument and does nothing.
 */
package app.discover

object NoOpStringConsumer : Function1<String, Unit> {
    override fun invoke(query: String) {}
}
