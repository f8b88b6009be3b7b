/*
 * Replays a composable call with stored arguments: kind selects the comic home screen, message
 * empty state, rank list screen or one of the two search grid items. invoke casts the four slots
 * back to that target's parameter types. The stored changed flags go through updateChangedFlags
 * with the lowest bit set, and defaults are forwarded unchanged, so the callee is re-invoked with
 * the same argument mask.
 */
package app.comic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.rank.RankListViewModel

import app.message.ui.ButtonVariant
import app.message.ui.MessageCenterComponents
import app.rank.screen.rankListScreen
import app.search.compose.SearchComicGridItem
import app.search.compose.SearchDramaGridItem

/**
 * 按 kind 以保存的参数重新调用对应的可组合函数
 */
class DelegatingComposable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * Rank-list constructor: it always uses kind 2, storing onFirst in first, onBack in second,
     * the view model in third and onSecond in fourth, matching the casts in branch 2.
     */
    constructor(
        viewModel: RankListViewModel,
        onBack: () -> Unit,
        onFirst: (Int) -> Unit,
        onSecond: (Int) -> Unit,
        changed: Int,
        defaults: Int,
    ) : this(onFirst, onBack, viewModel, onSecond, changed, defaults, 2)

    /**
     * Puts onClick in second and label in third, matching the search grid item branches, which
     * read second as the click callback and third as the String.
     */
    constructor(
        first: Any?,
        label: String,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
        kind: Int,
    ) : this(first, onClick, label, modifier, changed, defaults, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedRef: Int) {
        when (kind) {
            0 -> ComicHomeScreen(
                first as (Long) -> Unit,
                second as () -> Unit,
                third as () -> Unit,
                fourth as ComicViewModel,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            1 -> MessageCenterComponents.MessageEmptyState(
                first as Modifier,
                second as String,
                third as String,
                fourth as ButtonVariant,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            // Slots are read in the order the rank-list constructor stored them, so each argument
            // reaches rankListScreen in its parameter position.
            2 -> rankListScreen(
                third as RankListViewModel,
                second as () -> Unit,
                first as (Int) -> Unit,
                fourth as (Int) -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            3 -> SearchComicGridItem(
                first as Comic,
                third as String,
                second as () -> Unit,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
            else -> SearchDramaGridItem(
                first as Drama,
                third as String,
                second as () -> Unit,
                fourth as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults,
            )
        }
    }
}
