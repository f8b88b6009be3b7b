package app.comic.ui

import androidx.compose.runtime.Composable
import com.elrovan.data.model.Comic

/**
 * Re-runs the comic cover header with the values it was first called with.
 */
internal class ComicDetailLambda(
    private val comic: Comic,
    private val comicId: Long,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each call redraws the header from the values captured at construction; nothing is
        // recomputed.
        comicCoverHeader(comic, comicId, onClick)
    }
}
