/*
 * Reports the number of rank tabs, read from rankTabs on each call.
 */
package app.rank.screen

internal object SizeGetter : () -> Int {
    override fun invoke() = rankTabs.size
}
