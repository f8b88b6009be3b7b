package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private class SurfaceContentWrapper(
    private val elevation: Float,
    private val content: @Composable () -> Unit,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    /**
     * Passes the stored arguments unchanged to gestureProgressIndicator; the composer and flags
     * are not forwarded.
     */
    @Composable override fun invoke() {
        gestureProgressIndicator(elevation, content, enabled)
    }
}
