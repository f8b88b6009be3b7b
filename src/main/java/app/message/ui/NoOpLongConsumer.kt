/*
 * Takes a numeric argument and only converts it to Long, discarding the result.
 */
package app.message.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NoOpLongConsumer : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        (p1 as Number).toLong()
    }
}
