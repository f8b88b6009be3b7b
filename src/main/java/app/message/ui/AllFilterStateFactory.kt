/*
 * Each invocation returns a new MutableState whose initial value is the string "ALL"; no instance
 * is shared between calls.
 */
package app.message.ui

import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object AllFilterStateFactory : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val value: String = "ALL"
        return mutableStateOf(value)
    }
}
