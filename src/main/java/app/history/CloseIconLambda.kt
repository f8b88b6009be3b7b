/*
 * Draws a 20dp outlined close icon in the onSurfaceVariant color, with the content description 删除
 * for screen readers.
 */
package app.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 历史记录页的删除（关闭）图标。
 */
internal class CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = "删除",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    companion object {
        /**
         * One shared instance, so callers reuse the same object instead of constructing a new one
         * each time.
         */
        val INSTANCE: CloseIconLambda = CloseIconLambda()
    }
}
