/*
 * Maps an integer mode to the value passed to onEnabled: modes 0 and 1 pass null, modes 2 to 4
 * pass FilterType values, and any other mode passes the string "retry".
 */
package app.discover

import app.message.ui.FilterType

/**
 * Passes the value selected by [mode] to the callback.
 */
class FilterSelectCallback(
    private val onEnabled: (Any?) -> Unit,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> onEnabled(null)
            1 -> onEnabled(null)
            2 -> onEnabled(FilterType.ALL)
            3 -> onEnabled(FilterType.UNREAD)
            4 -> onEnabled(FilterType.ACTIONABLE)
            else -> onEnabled("retry")
        }
    }
}
