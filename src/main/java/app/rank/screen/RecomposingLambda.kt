/*
 * Bundles an item, its index, its display settings and a click handler into composable content
 * that draws them by calling podiumPlace.
 */
package app.rank.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class RecomposingLambda(
    val item: RankItem,
    val index: Int,
    val count: Int,
    val flags: Int,
    val color: Long,
    val style: Int,
    val selected: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val changedExtra: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        podiumPlace(item, index, count, flags, color, style, selected, onClick)
    }
}
