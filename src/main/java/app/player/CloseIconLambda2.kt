/*
 * Draws a 20 dp close icon tinted with whatever color the caller passes at construction.
 */
package app.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

class CloseIconLambda2(private val iconColor: Color) {
    @Composable
    operator fun invoke() {
        // The string argument is the icon's content description for accessibility services.
        Icon(Icons.Default.Close, "关闭", Modifier.size(20.dp), iconColor)
    }
}
