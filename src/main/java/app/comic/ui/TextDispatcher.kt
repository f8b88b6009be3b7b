/*
 * Shows one composable chosen by kind with the given text. Kinds 0 to 3 map to fixed screens, and
 * any other value falls back to the task reward overlay.
 */
package app.comic.ui

import androidx.compose.runtime.Composable
import app.elrovan.detail.DramaDetailComposables
import app.rank.screen.emptyRankState
import app.task.taskRewardInteractionOverlay
import promote.FreeAdStatusCard

@Composable
fun TextDispatcher(kind: Int, text: String) {
    when (kind) {
        0 -> comicDescriptionSection(text)
        1 -> DramaDetailComposables.descriptionSection(text)
        2 -> FreeAdStatusCard(text)
        3 -> emptyRankState(text)
        else -> taskRewardInteractionOverlay(text)
    }
}
