/*
 * Draws the outlined delete-sweep icon, labeled 清空 for accessibility.
 */
package app.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 历史记录页的白色清空图标。
 */
internal class DeleteSweepIconLambda {
    @Composable
    operator fun invoke() {
        // The tint is fixed white instead of coming from MaterialTheme, so it does not change
        // between light and dark themes.
        Icon(
            imageVector = Icons.Outlined.DeleteSweep,
            contentDescription = "清空",
            tint = Color.White,
        )
    }

    companion object {
        val instance: DeleteSweepIconLambda = DeleteSweepIconLambda()
    }
}
