/*
 * Wraps one call to DramaDetailComposables.dramaDetailScreen as a (Composer, Int) function,
 * storing every argument so the screen can be drawn again later with the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.elrovan.ui.screens.detail.DramaDetailViewModel

class DramaDetailScreenLambda(
    private val dramaId: Long,
    private val viewModel: DramaDetailViewModel,
    private val onBackClick: () -> Unit,
    private val content: (LazyItemScope, Composer, Int) -> Unit,
    private val onEpisodeClick: (Int) -> Unit,
    private val changedFlags: Int,
    private val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The incoming changed argument is not used. Instead, the stored changedFlags get their
        // lowest bit set and pass through updateChangedFlags, and defaultMask goes in unchanged as
        // mask.
        DramaDetailComposables.dramaDetailScreen(
            dramaId = dramaId, viewModel = viewModel, onBackClick = onBackClick,
            content = content, onEpisodeClick = onEpisodeClick,
            changed = updateChangedFlags(changedFlags or 1), mask = defaultMask,
            composer = composer,
        )
    }
}
