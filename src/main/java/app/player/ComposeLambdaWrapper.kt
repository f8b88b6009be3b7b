/*
 * Renders one of three composables, picked by kind, as a recomposable Compose lambda that passes
 * the stored content and flag arguments through. For kinds 0 and 1 the lowest bit is set on flags
 * before it goes through updateChangedFlags; for the other branch the bit is set on changed
 * instead.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import theater.AdLockedOverlay
import ui.subscriptions.SubscriptionsTopBar

// 按 kind 选择要重组的组件
private class ComposeLambdaWrapper(private val changed: Int, private val content: () -> Unit, private val flags: Int, private val kind: Int) : Function2<Composer, Int, Unit> {
    /**
     * The secondary constructor fixes kind at 2, so it always takes the AdLockedOverlay branch;
     * note that it takes flags before block but stores them in the primary order.
     */
    constructor(changed: Int, flags: Int, block: () -> Unit) : this(changed, block, flags, 2)
    override fun invoke(composer: Composer, composerInt: Int) {
        // The composerInt argument is ignored; each branch is driven only by the fields captured
        // at construction.
        when (kind) {
            0 -> NextEpisodeCountdownOverlay(content, composer, changed, updateChangedFlags(flags or 1))
            1 -> SubscriptionsTopBar(content, composer, changed, updateChangedFlags(flags or 1))
            else -> AdLockedOverlay(content, composer, updateChangedFlags(changed or 1), flags)
        }
    }
}
