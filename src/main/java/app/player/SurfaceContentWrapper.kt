package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private class SurfaceContentWrapper(
    private val elevation: Float,
    private val content: @Composable () -> Unit,
    private val enabled: Boolean,
) : Function2<Composer, Int, Unit> {
    /**
     * Passes the stored arguments unchanged to gestureProgressIndicator; the composer and flags
     * are not forwarded.
     */
    override fun invoke(p0: Composer, p1: Int) {
        gestureProgressIndicator(elevation, content, enabled)
    }
}
