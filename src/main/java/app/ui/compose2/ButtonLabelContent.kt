/*
 * Draws a button's inner content: a small white progress spinner while loading, otherwise a text
 * label, and also holds three fixed labels for a password form. invoke either skips its group or
 * emits one of two replaceable groups, and it wraps that work in trace events when tracing runs.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.mine.screen.runWith
import kotlin.jvm.internal.Lambda

/**
 * Implements Function3, so an instance can stand in for a row-scoped composable content lambda
 * that takes the composer and change flags. The three flags are fixed when it is built.
 */
class ButtonLabelContent(
    private val isLoading: Boolean,
    private val isRegister: Boolean,
    private val isLogin: Boolean,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1013709825,
                    p3,
                    -1,
                    "com.elrovan.ui.components.AccountDialog.<anonymous>.<anonymous> (AccountDialog.kt:285)",
                )
            }
            if (isLoading) {
                // Each branch opens its own replaceable group with a distinct key, so switching
                // between loading and label replaces the old content instead of reusing it.
                p2.startReplaceableGroup(-15629093)
                runWith(p2, 0) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                }
                p2.endReplaceableGroup()
            } else {
                p2.startReplaceableGroup(-15628854)
                // isRegister wins over isLogin when both are true, and with neither set the third
                // label is used.
                val text = when {
                    isRegister -> "注册"
                    isLogin -> "登录"
                    else -> "重设密码"
                }
                runWith(p2, 0) { Text(text = text) }
                p2.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /** The labels of ChangePasswordFormContent's three fields. */
        val oldPasswordLabel: @Composable () -> Unit = { Text("旧密码") }
        val newPasswordLabel: @Composable () -> Unit = { Text("新密码") }
        val confirmPasswordLabel: @Composable () -> Unit = { Text("确认新密码") }
    }
}
