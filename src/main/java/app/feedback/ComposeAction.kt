/*
 * Serves two roles, chosen by the constructor that builds it: a composable action button whose
 * view model, record and label depend on act, and a drag callback that moves a 0–1 level and
 * applies it to window brightness or music volume. Both paths read the same untyped viewModel and
 * extra fields, so each caller must pass the types its path casts to, or a ClassCastException is
 * thrown.
 */
package app.feedback

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.roundToInt

import app.mine.screen.MineUiState

import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import com.elrovan.ui.screens.find.FindContentViewModel
import com.elrovan.ui.screens.mine.MineViewModel

class ComposeAction(
    private val act: Int,
    private val viewModel: Any,
    private val extra: Any?,
    private val volumeValue: MutableState<Float>,
) : (PointerInputChange, Float) -> Unit {
    /** The player's drag form (VerticalDragGestureScope): [level] is the brightness or volume level, [gestureType] says which. */
    constructor(context: Context, level: MutableState<Float>, gestureType: Any?, act: Int) : this(act, context, gestureType, level)

    /**
     * Because the class is a (PointerInputChange, Float) -> Unit, an instance can be handed
     * straight to a drag detector as its callback.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) = onDrag(change, dragAmount)

    @Composable
    fun Content() {
        // Branches 0 and 1 need extra to be the matching record; any other act value needs a
        // State<MineUiState>.
        when (act) {
            0 -> {
                val vm = viewModel as FeedbackHistoryViewModel
                val feedback = extra as FeedbackRecord
                TextButton(onClick = { vm.startReply(feedback.id) }) {
                    Text(FeedbackScreenLambdas.replyActionLabel)
                }
            }
            1 -> {
                val vm = viewModel as FindContentViewModel
                val item = extra as FindCartoonRecord
                TextButton(onClick = { vm.find(item.url) }) { Text("寻片") }
            }
            else -> {
                val vm = viewModel as MineViewModel
                // Reading state.value during composition makes the button enable again once
                // loading ends.
                val state = extra as State<MineUiState>
                TextButton(
                    onClick = { vm.openReader() },
                    enabled = !state.value.isLoading,
                ) {
                    Text("继续阅读")
                }
            }
        }
    }

    // Vertical drag adjusts screen brightness or music volume, depending on the gesture type.
    fun onDrag(change: PointerInputChange, dragAmount: Float) {
        // Dragging up gives a negative dragAmount, so the level rises: a drag of -100 px adds 0.3.
        val delta = -dragAmount * 0.003f
        // Clamping keeps the level a valid brightness or volume fraction, so repeated drags stop
        // at the ends.
        volumeValue.value = (volumeValue.value + delta).coerceIn(0f, 1f)
        val gestureType = extra as MutableState<String>
        if (gestureType.value == "brightness") {
            // With a non-Activity context the level is still stored, but no brightness change is
            // applied.
            val act = viewModel as? Activity
            val window = act?.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.screenBrightness = volumeValue.value
                window.attributes = layoutParams
            }
        } else {
            val act = viewModel as Context
            val audioManager = act.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // For example, a level of 0.4 with a stream maximum of 15 gives volume 6.
            val newVol = (volumeValue.value * maxVol).roundToInt()
            // Flags 0 means no FLAG_SHOW_UI, so the system volume panel stays hidden while
            // dragging.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVol, 0)
        }
    }
}
