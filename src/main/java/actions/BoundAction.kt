package actions

import androidx.compose.runtime.MutableState
import com.elrovan.ui.screens.search.SearchViewModel

/** A () -> Unit bound to two values; kind 19 passes b to the callback a, 20 stores a in the state b, 27 drops history word b. */
@Suppress("UNCHECKED_CAST")
class BoundAction(private val kind: Int, private val a: Any?, private val b: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19 -> (a as (Any?) -> Unit).invoke(b)
            20 -> (b as MutableState<Any?>).value = a
            else -> (a as SearchViewModel).removeFromHistory(b as String)
        }
    }
}
