/*
 * Provides the content for two text buttons, exit and cancel, as shared instances. Each instance
 * renders its label through a RowScope operator that switches on an integer kind.
 */
package app.mine.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 退出/取消文字按钮的内容 Composable */
class TextButtonLambdas(private val kind: Int) {
    /**
     * Kind 0 is the exit button and kind 1 the cancel button; these shared instances are the ones
     * callers use.
     */
    companion object {
        /** 退出按钮：error 颜色文案 */
        val exitButton = TextButtonLambdas(0)
        /** 取消按钮：次要文案 */
        val cancelButton = TextButtonLambdas(1)
    }

    @Composable
    operator fun RowScope.invoke() {
        // Only 0 renders the error-coloured exit label; every other kind value renders the cancel
        // label.
        when (kind) {
            0 -> Text(text = "退出", color = MaterialTheme.colorScheme.error)
            else -> Text(text = "取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
