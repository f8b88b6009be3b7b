/*
 * Supplies a new Compose mutable state holding zero each time it is invoked.
 */
package app.comic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object StateInitializer : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
