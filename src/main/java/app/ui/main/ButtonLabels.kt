/*
 * Holds composable label lambdas that dialog buttons take as their RowScope content slot, so each
 * button shows fixed text.
 */
package app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.scrim

// Button and TextButton labels used by MainActivity dialogs.
object ButtonLabels {
    /**
     * Unlike the other labels, CONFIRM keeps the default text color and size.
     */
    val CONFIRM: @Composable RowScope.() -> Unit = {
        Text(text = "确认")
    }

    /**
     * The other three repeat the scrim color and 14 sp size separately, so changing one leaves the
     * rest unchanged.
     */
    val EXIT_APP: @Composable RowScope.() -> Unit = {
        Text(
            text = "退出应用",
            color = scrim,
            fontSize = 14.sp,
        )
    }

    val POSTPONE: @Composable RowScope.() -> Unit = {
        Text(
            text = "稍后处理",
            color = scrim,
            fontSize = 14.sp,
        )
    }

    val LATER_TALK: @Composable RowScope.() -> Unit = {
        Text(
            text = "稍后再说",
            color = scrim,
            fontSize = 14.sp,
        )
    }
}
