package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private class SurfaceContentWrapper(
    private val elevation: Float,
    private val content: @Composable () -> Unit,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    /** Shows the progress track (elevation is its fill fraction) over content while enabled. */
    @Composable override fun invoke() {
        if (enabled) GestureProgressContent(content, elevation)()
    }
}
