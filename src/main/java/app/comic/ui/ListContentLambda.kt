/*
 * Draws a whole section at once. Kind 0 shows recommended comics, and any other kind passes the
 * items and onClick callback to podiumSection.
 */
package app.comic.ui

import androidx.compose.runtime.Composable
import app.rank.screen.podiumSection

internal class ListContentLambda(
    private val kind: Int,
    private val items: List<Any>,
    private val onClick: (Any) -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ComicDetailComposables.recommendedComicsSection(items, onClick)
            else -> podiumSection(items, onClick)
        }
    }
}
