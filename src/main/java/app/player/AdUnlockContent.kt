/*
 * Draws the ad-unlock pill: a horizontal gradient from the theme's primary color to
 * primaryGradientEnd, padded 20dp by 10dp, holding one row. The single loading flag drives both
 * parts of that row: while true, a small spinner and an 8dp gap come before the loading label;
 * while false, only the other label shows. The whole row stays white on the gradient.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.primaryGradientEnd

class AdUnlockContent(private val loading: Boolean) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // The background comes before the padding in the modifier chain, so the gradient fills the
        // padded area too and not just the text.
        Box(
            modifier = Modifier
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.primary, primaryGradientEnd)))
                .padding(horizontal = 20.dp, vertical = 10.dp),
        ) {
            Row(
                Modifier, verticalAlignment = Alignment.CenterVertically,
            ) {
                // When loading, the 16dp spinner with its 2dp stroke plus the gap add 24dp to the
                // row's width.
                if (loading) {
                    CircularProgressIndicator(
                        Modifier.size(16.dp), Color.White, strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                Text(
                    if (loading) "广告加载中..." else "看广告继续", color = Color.White,
                    fontWeight = FontWeight.Medium)
            }
        }
    }
}
