/*
 * Builds the item lambda for a lazy chapter list. Each index picks its chapter and marks it
 * current when its chapter number equals the comic's last-read chapter number, then passes a
 * remembered click action to chapterListItem.
 */
package app.comic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicReadProgress

private fun chapterItemContent(
    chapters: List<ComicChapter>,
    comic: Comic,
    onChapterClick: (ComicChapter, Int, Int) -> Unit,
    comicKey: Long,
    selectedChapterState: MutableState<ComicChapter?>,
    progressState: MutableState<Int>,
    lastReadState: MutableState<ComicReadProgress?>,
): @Composable LazyItemScope.(Int) -> Unit =
    {
        val chapter = chapters[it]
        val isCurrentChapter = comic.lastRead?.chapterNum == chapter.chapterNum
        val action =
            remember(comic, chapter, onChapterClick, comicKey) {
                // Only comic, chapter, callback and key are remember keys, so replacing just the
                // three state holders keeps the earlier action.
                ChapterClickAction(comic, chapter, onChapterClick, comicKey, selectedChapterState, progressState, lastReadState)
            }
        chapterListItem(chapter, isCurrentChapter, action)
    }
