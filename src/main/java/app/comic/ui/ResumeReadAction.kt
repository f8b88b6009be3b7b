/*
 * Resumes reading a comic. If hasLastRead is set, it opens the saved chapter and page. Otherwise
 * it opens page 1 of the first chapter in the current UI state, and does nothing if that list is
 * empty.
 */
package app.comic.ui

import androidx.compose.runtime.State
import com.elrovan.data.model.Comic

class ResumeReadAction(
    private val hasLastRead: Boolean,
    private val comic: Comic,
    private val onPlay: (Long, Int, Int) -> Unit,
    private val comicId: Long,
    private val chapterState: State<ComicDetailUiState>
) : () -> Unit {
    override fun invoke() {
        if (hasLastRead) {
            // hasLastRead must be true only when comic.lastRead is non-null, or this assertion
            // throws.
            val lastRead = comic.lastRead!!
            onPlay(comicId, lastRead.chapterNum, lastRead.pageNum)
        } else {
            chapterState.value.chapters.firstOrNull()?.let {
                onPlay(comicId, it.chapterNum, 1)
            }
        }
    }

}
