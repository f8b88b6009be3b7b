/*
 * Shared text-only contents for TextButton slots: a hint inviting late invite-code entry and two
 * cancel labels.
 */
package promote

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object TextButtonLambdas {
    val hintButton: @Composable RowScope.() -> Unit = {
        Text("邀请码没算到？点这里补填", fontSize = 13.sp)
    }
    /**
     * Differs from cancelButtonAlt only by the muted onSurfaceVariant colour; the alt label keeps
     * the button's default content colour.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    val cancelButtonAlt: @Composable RowScope.() -> Unit = {
        Text("取消")
    }
}
