/*
 * Singleton that is both a context element and its own key. Folding passes it once to the
 * operation, while lookup, addition and removal are delegated to the ConfigUtils and
 * ContextDefaults helpers.
 */
package app.coroutines

import app.model.Context
import app.model.ContextKey
import app.model.NodeRef
import kotlin.jvm.internal.ContextDefaults

object EmptyCoroutineContext : NodeRef, ContextKey {
    override fun <R> fold(initial: Any?, operation: Function2<Any?, NodeRef, Any?>): Any? {
        return operation.invoke(initial, this)
    }

    override operator fun <E : NodeRef?> get(key: ContextKey): E? {
        return ConfigUtils.getElement(EmptyCoroutineContext, key)
    }

    override operator fun plus(context: Context): Context {
        return ContextDefaults.plusDefault(EmptyCoroutineContext, context)
    }

    override fun minusKey(key: ContextKey): Context {
        return ConfigUtils.minusElement(EmptyCoroutineContext, key)
    }

    /**
     * Returning the object itself means this element is stored and found under its own key.
     */
    override fun getKey(): ContextKey {
        return EmptyCoroutineContext
    }
}
