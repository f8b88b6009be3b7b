package app.feedback

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import app.common.ValueSection

// Restart lambda shared by two composables taking one Int; kind picks which one is recomposed.
class FeedbackScreenLambda(
    private val value: Int,
    private val flags: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The incoming changed value is ignored. The captured flags go on with bit 0 set, so the
        // chosen composable recomposes instead of skipping.
        when (kind) {
            0 -> FeedbackValueSection(value, composer, updateChangedFlags(flags or 1))
            else -> ValueSection(value, composer, updateChangedFlags(flags or 1))
        }
    }
}
