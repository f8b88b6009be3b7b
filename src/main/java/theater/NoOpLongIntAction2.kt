/*
 * A shared (Long, Int) callback that delegates to an empty lambda and ignores both arguments.
 */
package theater

internal object NoOpLongIntAction2 : (Long, Int) -> Unit by { _, _ -> }
