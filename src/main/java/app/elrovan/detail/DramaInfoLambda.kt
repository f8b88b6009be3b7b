/*
 * Holds a drama, an action and composer flags, and draws either the detail header or the discover
 * grid item for that drama when invoked. It ignores the changed argument it receives and passes
 * the stored flags with their lowest bit set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.elrovan.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.elrovan.data.model.Drama

class DramaInfoLambda(
    private val drama: Drama,
    private val onAction: () -> Unit,
    private val changedFlags: Int,
    private val mode: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Mode 0 renders the detail header, any other mode the discover grid item.
        when (mode) {
            0 -> DramaDetailComposables.headerSection(drama, onAction, composer, updateChangedFlags(changedFlags or 1))
            else -> app.discover.DiscoverDramaGridItem(drama, onAction, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
