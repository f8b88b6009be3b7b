/*
 * Implements many small click handlers with one class: each instance pairs a MutableState with an
 * index, and invoke writes a fixed value, flips a Boolean or toggles playback depending on that
 * index.
 */
package app.mine.screen

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.player.readBooleanValue2

// One shared callback class; the index selects which state change runs.
class StateUpdateLambda(private val state: MutableState<Any?>, private val index: Int) : Function0<Unit> {
  override fun invoke() {
    when (index) {
      0 -> state.value = false
      1 -> state.value = false
      2 -> state.value = false
      3 -> state.value = false
      4 -> {
        // Here the state holds a player: with null nothing happens, otherwise a playing player
        // pauses and a paused one plays.
        val player = state.value as ExoPlayer?
        if (player != null) {
          if (player.isPlaying) player.pause() else player.play()
        }
      }
      // Stores the negation of what readBooleanValue2 returns for this state.
      5 -> state.value = !readBooleanValue2(state)
      6 -> state.value = true
      7 -> state.value = true
      8 -> state.value = true
      9 -> state.value = false
      // Flips the stored Boolean; the cast throws if the state holds null or a non-Boolean value.
      10 -> state.value = !(state.value as Boolean)
      11 -> {
        val player = state.value as ExoPlayer?
        if (player != null) {
          if (player.isPlaying) player.pause() else player.play()
        }
      }
      12 -> state.value = true
      13 -> state.value = true
      14 -> state.value = !(state.value as Boolean)
      15 -> state.value = true
      16 -> state.value = true
      17 -> state.value = !(state.value as Boolean)
      18 -> state.value = true
      19 -> state.value = false
      20 -> state.value = false
      21 -> state.value = false
      22 -> state.value = true
      23 -> state.value = true
      24 -> state.value = false
      25 -> state.value = true
      26 -> state.value = false
      27 -> state.value = false
      // Index 28 and any unlisted index both clear the state to null.
      28 -> state.value = null
      else -> state.value = null
    }
  }
}

/** The form VerticalDragGestureScope calls with its Boolean indicator state. */
@Suppress("UNCHECKED_CAST")
fun StateUpdateLambda(state: MutableState<Boolean>, index: Int) = StateUpdateLambda(state as MutableState<Any?>, index)
