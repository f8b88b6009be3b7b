/*
 * Click handler that clears the loading flag, then reports the chapter id, the chapter's number
 * and the current index to onSelect.
 */
package app.comic.ui

import androidx.compose.runtime.MutableState

import com.elrovan.data.model.ComicChapter

/**
 * 重置 loading 后，以当前章节回调 onSelect
 */
class ChapterSelectAction(
    private val chapterId: Long,
    private val loading: MutableState<Boolean>,
    private val chapterState: MutableState<ComicChapter?>,
    private val indexState: MutableState<Number>,
    private val onSelect: (Long, Int?, Int) -> Unit,
) : () -> Unit {

    override fun invoke() {
        loading.value = false
        // With no chapter set, loading is still cleared but onSelect is not called; the index is
        // truncated to Int.
        chapterState.value?.let { chapter ->
            onSelect(chapterId, chapter.chapterNum, indexState.value.toInt())
        }
    }
}
