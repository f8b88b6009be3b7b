/*
 * Keeps one shared callback taking a Long and an Int that ignores both.
 */
package theater

private val NoOpLongIntAction: (Long, Int) -> Unit = { _, _ -> }
