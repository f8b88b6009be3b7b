/*
 * Wraps a fixed Int as a function that returns it on each call.
 */
package ui.home

class IntProvider(private val value: Int) : () -> Int {
    override fun invoke(): Int = value
}
