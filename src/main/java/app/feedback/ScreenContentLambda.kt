/*
 * Compose calls this function object to recompose one of three selection composables with the
 * captured value and callback.
 */
package app.feedback

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags

// Restart lambda shared by three composables taking a value and a callback; kind picks which one.
class ScreenContentLambda(
    private val value: Int,
    private val flags: Int,
    private val kind: Int,
    private val onChange: (Int) -> Unit,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Any kind other than 0 or 1 falls through to SelectionField, so kind 5 behaves like kind
        // 2.
        when (kind) {
            // The `flags or 1` sets the lowest changed bit, which forces the restarted call to
            // recompose rather than skip.
            0 -> SelectionSection(value, onChange, composer, updateChangedFlags(flags or 1))
            1 -> SelectionList(value, onChange, composer, updateChangedFlags(flags or 1))
            else -> SelectionField(value, onChange, composer, updateChangedFlags(flags or 1))
        }
    }
}
