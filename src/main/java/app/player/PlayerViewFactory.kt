/*
 * Serves as both halves of an AndroidView. Kind 0 builds a full-size PlayerView from a Context,
 * and any other kind reattaches the player to an existing view.
 */
package app.player

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    private val player: ExoPlayer,
    private val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> PlayerView(p1 as Context).apply {
            this.player = this@PlayerViewFactory.player
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // The built-in controls and the buffering spinner are turned off, and the background
            // is black.
            useController = false
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            setBackgroundColor(android.graphics.Color.BLACK)
        }
        else -> {
            (p1 as PlayerView).player = player
            Unit
        }
    }
}
