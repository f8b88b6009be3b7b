package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.comic.ui.ComicItem
import app.message.ui.MessageFilterChip
import app.message.ui.MessageStatCard
import com.elrovan.data.model.Comic

/**
 * Renders one of several composables, chosen by [kind], with the captured
 * arguments: 0 the marquee text, 1 a comic item, 2 a message filter chip
 * (using [bits] as its count), anything else a message stat card.
 */
class ComposableDispatcher(
    private val kind: Int,
    private val payload: Any,
    private val extra: Any,
    private val flag: Boolean,
    private val bits: Int,
) {
    @Composable
    fun Render() {
        // payload and extra must match the chosen branch's types, or the cast throws
        // ClassCastException during composition. bits is read only by kind 2, and flag goes to
        // every branch.
        when (kind) {
            0 -> MarqueeText(
                payload as String, flag, extra as Modifier)
            1 -> ComicItem(payload as Comic, flag, extra as () -> Unit)
            2 -> MessageFilterChip(
                payload as String, bits, flag, extra as () -> Unit)
            else -> MessageStatCard(
                payload as String, extra as String, flag)
        }
    }
}
