package app.model

import app.coroutines.ConfigUtils
import kotlin.coroutines.CoroutineContext

/**
 * Base class for a [CoroutineContext.Element] that holds its [key].
 */
public abstract class AbstractCoroutineContextElement(
    public override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {
    /**
     * A lone element is a whole context, so fold applies operation to itself exactly once.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    /**
     * Lookup and removal by key are both delegated to ConfigUtils.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        ConfigUtils.findElement(this, key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        ConfigUtils.removeKey(this, key)

    public override fun plus(context: CoroutineContext): CoroutineContext =
        kotlin.jvm.internal.const__2.final__3(this, context)
}
