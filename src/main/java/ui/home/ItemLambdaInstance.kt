package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import kotlin.jvm.internal.FunctionBase

/**
 * Compose's composableLambdaInstance for a lazy item's content, in the form LazyRowContentLambda casts it to:
 * a 4-argument function. Compose's own instance implements every arity and reports 2 to Kotlin's checked cast.
 */
fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Function4<Any?, Any?, Composer, Int, Any?> =
    ItemLambda(androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block))

/** A lazy item's content in the form of the compiled item lambdas: a 4-argument function of arity 4. */
@Suppress("UNCHECKED_CAST")
fun itemLambda(content: @Composable LazyItemScope.(Int) -> Unit) = ItemLambda(content as ComposableLambda) as @Composable LazyItemScope.(Int) -> Unit

internal class ItemLambda(private val lambda: ComposableLambda) : FunctionBase<Any?>, Function4<Any?, Any?, Composer, Int, Any?> {
    override val arity get() = 4
    override fun invoke(p1: Any?, p2: Any?, c: Composer, changed: Int) = lambda.invoke(p1, p2, c, changed)
}
