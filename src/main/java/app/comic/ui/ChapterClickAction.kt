package app.comic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicReadProgress
import kotlin.math.abs

/**
 * A chapter row's tap: the last-read chapter resumes at its page, any other opens at page 1. A jump of
 * more than three chapters from the last read one is held in the three states for a confirmation
 * (lastReadState set shows it) instead of opening.
 */
class ChapterClickAction(
    private val comic: Comic,
    private val chapter: ComicChapter,
    private val onChapterClick: (ComicChapter, Int, Int) -> Unit,
    private val comicKey: Long,
    private val selectedChapterState: MutableState<ComicChapter?>,
    private val progressState: MutableState<Int>,
    private val lastReadState: MutableState<ComicReadProgress?>,
) : () -> Unit {
    override fun invoke() {
        val lastRead = comic.lastRead
        val startPage = if (lastRead?.chapterNum == chapter.chapterNum) lastRead.pageNum else 1
        if (lastRead != null && abs(chapter.chapterNum - lastRead.chapterNum) > 3) {
            selectedChapterState.value = chapter
            progressState.value = startPage
            lastReadState.value = lastRead
        } else {
            onChapterClick(chapter, chapter.chapterNum, startPage)
        }
    }
}

/** ResumeReadAction in the form ComicActionButtonsItem calls it: the read callback as a plain Function3. */
@Suppress("UNCHECKED_CAST")
fun ResumeReadAction(
    hasLastRead: Boolean,
    comic: Comic,
    onPlay: kotlin.jvm.functions.Function3<*, *, *, *>,
    comicId: Long,
    chapterState: State<ComicDetailUiState>,
): () -> Unit = ResumeReadAction(hasLastRead, comic, onPlay as (Long, Int, Int) -> Unit, comicId, chapterState)

/** app.discover's FilterSelectCallback in the form ComicItemContent calls it (its callback typed for a comic id). */
@Suppress("UNCHECKED_CAST")
fun FilterSelectCallback(onEnabled: ((Long) -> Unit)?, mode: Int): () -> Unit =
    app.discover.FilterSelectCallback({ value -> (onEnabled as ((Any?) -> Unit)?)?.invoke(value) }, mode)
