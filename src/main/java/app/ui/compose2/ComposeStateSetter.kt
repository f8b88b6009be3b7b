/*
 * Casts the single argument to the type its case expects and writes it into the shared
 * MutableState, or uses the ExoPlayer held there to build, bind or toggle a PlayerView. Cases 12
 * and 14 return the new view and every other case returns Unit, so callers must know which index
 * produces a value.
 */
package app.ui.compose2

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.message.ui.FilterType
import com.elrovan.data.model.FindCartoonRecord

/** Shared one-argument callbacks writing into [state]; [caseIndex] selects the behaviour. */
class ComposeStateSetter(
    private val state: MutableState<Any?>,
    private val caseIndex: Int
) : (Any?) -> Any? {
    fun bindPlayer(view: PlayerView) {
        view.player = state.value as ExoPlayer?
    }

    /**
     * Builds a full-size black PlayerView with no controller and no buffering indicator, attached
     * to whatever player the state holds at that moment, which may be null.
     */
    fun createPlayerView(context: Context): PlayerView {
        val view = PlayerView(context)
        view.player = state.value as ExoPlayer?
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.useController = false
        view.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        view.setBackgroundColor(Color.BLACK)
        return view
    }

    override operator fun invoke(value: Any?): Any? {
        // A value of the wrong type for its index throws ClassCastException; any index above 18
        // reads a TextLayoutResult and stores whether its text visually overflows.
        when (caseIndex) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as String
            6 -> state.value = value as Boolean
            7 -> state.value = value as Boolean
            8 -> state.value = value as FindCartoonRecord
            9 -> state.value = (value as FilterType).name
            // Text longer than 200 characters is dropped and the state keeps its previous value; a
            // string of exactly 200 characters is still stored.
            10 -> if ((value as String).length <= 200) state.value = value
            11 -> {
                // If the state holds no player, the toggle does nothing.
                val player = state.value as ExoPlayer?
                if (player != null) {
                    if (player.isPlaying) player.pause() else player.play()
                }
            }
            12 -> return createPlayerView(value as Context)
            13 -> bindPlayer(value as PlayerView)
            14 -> return createPlayerView(value as Context)
            15 -> bindPlayer(value as PlayerView)
            16 -> state.value = (value as String).uppercase()
            17 -> state.value = value as Boolean
            18 -> state.value = value as Boolean
            else -> state.value = (value as TextLayoutResult).hasVisualOverflow
        }
        return Unit
    }
}
