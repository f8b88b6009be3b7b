/*
 * Creates a fresh mutable Compose Int state that starts at 0 on each call.
 */
package app.reader

import androidx.compose.runtime.mutableStateOf

object IntStateInitializer : () -> androidx.compose.runtime.MutableState<Int> {
    override fun invoke(): androidx.compose.runtime.MutableState<Int> = mutableStateOf(0)
}
