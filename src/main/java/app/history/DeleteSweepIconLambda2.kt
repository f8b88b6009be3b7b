/*
 * Draws a white outlined sweep icon labelled "Clear" for accessibility, at the icon's default size
 * because no modifier is passed.
 */
package app.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun DeleteSweepIconLambda2() {
    Icon(
        imageVector = Icons.Outlined.DeleteSweep,
        contentDescription = "Clear",
        tint = Color.White
    )
}
