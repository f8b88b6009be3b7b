/*
 * Button label text, fixed in Chinese as "restart app", shown at 15 sp in medium weight and usable
 * only inside a Row.
 */
package app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.RestartButtonText() {
    Text(
        text = "重启应用",
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )
}
