/*
 * Holds fetch bookkeeping that resolveOssDomain reads and writes while holding monitor.
 */
package app.domain

class FetchState {
    var cachedOssUrl: String? = null
    var lastFetch: Long? = null
    var fetching: Boolean = false
    val monitor = Object()
    val clock: () -> Long = MillisClock
    val interval: Long = 60_000L
}
