package com.elrovan.ui.reader

import android.content.Intent
import com.elrovan.Screens
import com.elrovan.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Opening at a chapter and jumping to the one before: the reader stays on the chapter chosen, its pages in reading order, its title and page indicator on the landed page. */
@RunWith(RobolectricTestRunner::class)
class ReaderChapterJumpTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private fun shownChapter(reader: ComicReaderActivity): Int? {
        val page = reader.getPageAt(reader.layoutManager.findFirstVisibleItemPosition()) ?: return null
        return reader.findChapterNumById(page.chapterId)
    }

    /** The title, page indicator and progress text name the landed chapter's first page. */
    private fun assertChromeOnFirstPage(reader: ComicReaderActivity, chapterNum: Int) {
        val title = reader.viewModel.uiState.value.chapters.first { it.chapterNum == chapterNum }.title ?: "第${chapterNum}话"
        val count = reader.pages.count { reader.findChapterNumById(it.chapterId) == chapterNum }
        assertEquals(title, reader.titleView.text.toString())
        assertEquals("1/$count", reader.pageIndicator.text.toString())
        assertEquals("第${chapterNum}话  1/$count", reader.progressText.text.toString())
    }

    @Test
    fun readerStaysOnTheChosenChapter() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity::class.java)
            .putExtra("comic_id", 245L).putExtra("chapter_num", 3).putExtra("page_num", 1)
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, intent).setup().get()
        Screens.until(300) { shownChapter(reader) == 3 }
        // The 250 / 500 ms corrections after the jump keep the chapter.
        Screens.idle(600)
        assertEquals(3, shownChapter(reader))
        val nums = reader.pages.mapNotNull { reader.findChapterNumById(it.chapterId) }
        assertEquals(nums.sorted(), nums)
        assertTrue(nums.contains(2))
        assertChromeOnFirstPage(reader, 3)

        // A first opening shows the tap guide: a tap closes it, then a tap in the middle shows the bars; 上一话 is on the bottom one.
        Screens.tapMiddle(reader)
        Screens.tapMiddle(reader)
        assertTrue(Screens.click(reader, "上一话"))
        Screens.until { shownChapter(reader) == 2 }
        Screens.idle(600)
        assertEquals(2, shownChapter(reader))
        assertEquals(2, reader.currentChapterNum)
        assertChromeOnFirstPage(reader, 2)
    }
}
