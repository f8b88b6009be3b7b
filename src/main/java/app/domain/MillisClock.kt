/*
 * Supplies monotonic milliseconds from System.nanoTime, so intervals ignore wall-clock changes.
 */
package app.domain

object MillisClock : () -> Long {
    override fun invoke(): Long = System.nanoTime() / 1_000_000
}
