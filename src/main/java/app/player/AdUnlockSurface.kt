/*
 * Makes the ad-unlock pill tappable by wrapping AdUnlockContent in a transparent Surface with 12dp
 * rounded corners.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class AdUnlockSurface(
    private val unlockEnabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The same flag turns the pill's loading state on and the click off, so taps are ignored
        // while the spinner shows.
        Surface(
            modifier = Modifier.clickable(enabled = !unlockEnabled, onClick = onClick),
            shape = RoundedCornerShape(12.dp),
            color = Color.Transparent,
            content = { AdUnlockContent(unlockEnabled)() })
    }
}
