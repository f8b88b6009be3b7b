/*
 * An integer mode picks the result: mode 0 returns the number argument as an Int, mode 1 returns
 * it negated, and mode 2 ignores its argument and builds a vertical slide-and-fade content
 * transform that uses the shared instances as its offset functions.
 */
package app.ui.compose2

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal class ContentTransitionLambda(
    private val mode: Int,
) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> return (p1 as Number).toInt()
            // With a content height of 40, NEGATION gives -40 as the exit offset.
            1 -> return -(p1 as Number).toInt()
            else -> {
                // New content slides up from below while the old content slides out upwards, both fading
                return (slideInVertically(initialOffsetY = IDENTITY as (Int) -> Int) + fadeIn()) togetherWith
                    (slideOutVertically(targetOffsetY = NEGATION as (Int) -> Int) + fadeOut())
            }
        }
    }

    companion object {
        val IDENTITY = ContentTransitionLambda(0)
        val NEGATION = ContentTransitionLambda(1)
        val TRANSITION = ContentTransitionLambda(2)
    }
}
