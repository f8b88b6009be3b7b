/*
 * Provides one shared callback that takes a nullable Long and does nothing.
 */
package app.discover

internal object IgnoreLongAction {
    val instance: (Long?) -> Unit = {}
}
