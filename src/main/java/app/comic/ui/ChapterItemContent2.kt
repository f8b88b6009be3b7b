/*
 * Renders one chapter row in a lazy list, marks it when it is the comic's last-read chapter, and
 * on click either starts reading at once or hands the choice to a confirmation dialog through the
 * caller's shared state.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import kotlin.math.abs

@Composable
internal fun LazyItemScope.ChapterItemContent2(
    chapter: ComicChapter,
    comic: Comic,
    onPlay: (Long, Int, Int) -> Unit,
    comicId: Long,
    selectedChapter: MutableState<ComicChapter?>,
    selectedPage: MutableState<Int>,
    showDialog: MutableState<Boolean>
) {
    val isLastRead = comic.lastRead?.chapterNum == chapter.chapterNum
    chapterListItem(
        chapter = chapter,
        isLastRead = isLastRead,
        onClick = {
            val startPage = if (comic.lastRead?.chapterNum == chapter.chapterNum) {
                comic.lastRead!!.pageNum
            } else {
                1
            }
            val readChapterNum = comic.lastRead?.chapterNum ?: 1
            val shouldShowDialog = abs(chapter.chapterNum - readChapterNum) > 3 && comic.lastRead != null
            if (shouldShowDialog) {
                // Chapter and page are written before showDialog turns true, so both are already
                // set when the flag changes.
                selectedChapter.value = chapter
                selectedPage.value = startPage
                showDialog.value = true
            } else {
                onPlay(comicId, chapter.chapterNum, startPage)
            }
        }
    )
}
