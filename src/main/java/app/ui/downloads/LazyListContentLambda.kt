/*
 * Serves two Compose call sites through one Function1: the tag picks the branch, and the nine
 * constructor slots mean different things for each tag. For tag 0, invoked with a LazyListScope,
 * it emits the downloads screen in order: a section header item, a second header item from
 * DownloadItemsLazyItem, an empty-state item when there are no downloads, and then one keyed row
 * per download drawn by ScreenItemContentLambda. For tag 1, invoked with a tap Offset, it seeks
 * the player ten seconds according to which half of the surface was tapped. It then stores the
 * "-10s" or "+10s" label and the tap position, and launches an AutoHideAnimation on the held
 * coroutine scope.
 */
package app.ui.downloads

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.AutoHideAnimation
import app.player.PlayerScreenKt
import app.reader.LazyListItemsLambda
import com.elrovan.ad.RewardAdHelper
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tag 0 builds the downloads LazyColumn content; tag 1 handles a tap on the
 * player surface by seeking ten seconds back or forward.
 */
class LazyListContentLambda private constructor(
    val tag: Int,
    val lockState: MutableState<*>,
    val targetState: MutableState<*>,
    val host: Any?,
    val coroutineScope: CoroutineScope,
    val positionOrContext: Any?,
    val labelOrAdHelper: Any?,
    val offsetOrViewModel: Any?,
    val animationOrContent: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Player tap handler. The player state goes into targetState and the pointer scope into host.
     * The position, label and offset states and the animatable fill the four trailing slots, which
     * the else branch of invoke casts back.
     */
    constructor(
        lockState: MutableState<*>,
        playerState: MutableState<*>,
        pointerScope: PointerInputScope,
        coroutineScope: CoroutineScope,
        positionState: MutableState<*>,
        labelState: MutableState<*>,
        offsetState: MutableState<*>,
        animatable: Animatable<*, *>
    ) : this(1, lockState, playerState, pointerScope, coroutineScope, positionState, labelState, offsetState, animatable)

    /**
     * Downloads list builder. sectionState lands in lockState, selectionState in targetState and
     * uiState in host. The context, ad helper, view model and row content fill the trailing slots
     * that branch 0 casts back.
     */
    constructor(
        uiState: State<*>,
        sectionState: MutableState<*>,
        context: Context,
        rewardAdHelper: RewardAdHelper,
        coroutineScope: CoroutineScope,
        viewModel: DownloadsViewModel,
        selectionState: MutableState<*>,
        itemContent: Function3<*, *, *, *>
    ) : this(0, sectionState, selectionState, uiState, coroutineScope, context, rewardAdHelper, viewModel, itemContent)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val scope = p1 as LazyListScope
                val uiState = host as State<*>
                val model = offsetOrViewModel as DownloadsViewModel
                val section = ScreenSectionLazyItem(
                    uiState, lockState, positionOrContext as Context,
                    labelOrAdHelper as RewardAdHelper, coroutineScope, model
                )
                scope.item(content = composableLambdaInstance(1355395170, true, section))
                scope.item(content = composableLambdaInstance(1646546507, true, DownloadItemsLazyItem(uiState, 0)))
                // The empty-state item comes after both header items, so an empty list still shows
                // the two headers above it.
                if ((uiState.value as DownloadsUiState).downloads.isEmpty()) {
                    scope.item(content = DownloadsComposableSingletons.emptyState)
                }
                val downloads = (uiState.value as DownloadsUiState).downloads
                val keyOf = ChapterKeyExtractor.KEY
                val selectionState = targetState
                val itemContent = animationOrContent as Function3<*, *, *, *>
                val contentTypeOf = ChapterKeyExtractor.CONTENT_TYPE
                // The item count, key and content type all come from the same downloads snapshot,
                // so every index the row lambda receives is valid for that list. Keys let Compose
                // keep each row's state when downloads move.
                scope.items(
                    downloads.size,
                    LazyListItemsLambda(keyOf, downloads, 15),
                    LazyListItemsLambda(contentTypeOf, downloads, 16),
                    composableLambdaInstance(
                        -632812321, true,
                        ScreenItemContentLambda(downloads, uiState, model, selectionState, itemContent)
                    )
                )
                return Unit
            }
            else -> {
                val tapOffset = p1 as Offset
                // While the lock state reports locked, or while no ExoPlayer is held, a tap does
                // nothing: no seek, no label and no animation.
                if (!PlayerScreenKt.isLocked(lockState)) {
                    val player: Player? = targetState.value as ExoPlayer?
                    if (player != null) {
                        val pointerScope = host as PointerInputScope
                        val positionState = positionOrContext as MutableState<*>
                        val labelState = labelOrAdHelper as MutableState<String>
                        val offsetState = offsetOrViewModel as MutableState<Offset>
                        val animatable = animationOrContent as Animatable<*, *>
                        val width = pointerScope.size.width
                        val x = tapOffset.x
                        // The width is halved as an integer before conversion. A width of 1080
                        // gives 540f, so a tap at x = 300 seeks back and a tap at x = 540 seeks
                        // forward.
                        val half = (width / 2).toFloat()
                        val currentPosition = player.currentPosition
                        val label: String
                        if (x < half) {
                            // Clamped at zero: from 4000 ms the seek goes to 0, not to -6000.
                            val seekPosition = (currentPosition - 10000L).coerceAtLeast(0L)
                            player.seekTo(seekPosition)
                            PlayerScreenKt.updatePosition(positionState, seekPosition)
                            label = "-10s"
                        } else {
                            // Clamped at the player's reported duration: from 95000 ms in a 100000
                            // ms clip, the seek lands at 100000.
                            val seekPosition = (currentPosition + 10000L).coerceAtMost(player.duration)
                            player.seekTo(seekPosition)
                            PlayerScreenKt.updatePosition(positionState, seekPosition)
                            label = "+10s"
                        }
                        // The label and offset are written before the launch, so the overlay
                        // already has the new text and tap point when the AutoHideAnimation
                        // coroutine begins.
                        labelState.value = label
                        offsetState.value = tapOffset
                        val hideAnimation = AutoHideAnimation(animatable, labelState, null)
                        coroutineScope.launch(block = hideAnimation)
                    }
                }
                return Unit
            }
        }
    }
}
