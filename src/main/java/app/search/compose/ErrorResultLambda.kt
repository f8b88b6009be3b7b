package app.search.compose

import app.model.FeatureFlags
import app.search.compose.FilterOption as AdSceneConfigurer

/** Marks a state as no longer loading and records an error taken from [cause]. */
@Suppress("ClassName", "SpellCheckingInspection")
class ErrorResultLambda(private val cause: Throwable, private val kind: Int) :
    Function1<AdSceneConfigurer, AdSceneConfigurer> {
    /**
     * Lets an instance be passed directly where a state-update function is expected.
     */
    override fun invoke(error: AdSceneConfigurer) = toErrorResult(error)

    /** Returns a copy of [error] with loading cleared and the error derived from [cause]. */
    fun toErrorResult(error: AdSceneConfigurer): AdSceneConfigurer = when (kind) {
        // Both kinds currently produce the same result: loading cleared and the message taken from
        // the cause.
        0 -> error.copy(isLoading = false, errorMessage = FeatureFlags.errorOf(cause))
        else -> error.copy(isLoading = false, errorMessage = FeatureFlags.errorOf(cause))
    }
}
