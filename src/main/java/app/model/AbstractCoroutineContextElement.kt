package app.model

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
     * Lookup and removal by key use the Element defaults.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        super.minusKey(key)

    public override fun plus(context: CoroutineContext): CoroutineContext =
        super.plus(context)
}
