/*
 * Holds a width and height and, when invoked as composable content, calls skeletonBox with them.
 */
package app.rank.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class ComposeCallLambda(
    val width: Int,
    val height: Int,
    val changed: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        skeletonBox(width, height)
    }
}
