/*
 * Builds ComicReaderActivity straight from an intent, without the app start, and waits until its
 * adapter holds five or more pages. It then saves a PNG of the screen and checks that the reader
 * reports chapter 2. StubBackend.start() runs before each test here, because no MainStart.main()
 * call starts it.
 */
package com.elrovan.ui.reader

import android.content.Intent
import com.elrovan.Screens
import com.elrovan.StubBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Opening a chapter the way the detail screen does: the reader shows the chapter's pages from the server's zip. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComicReaderTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    @Test
    fun chapterPagesShowInTheReader() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicReaderActivity::class.java)
            .putExtra("comic_id", 101L).putExtra("chapter_num", 2).putExtra("page_num", 1)
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, intent).setup().get()
        Screens.until { reader.adapter.itemCount >= 5 }
        // The folder comes from the app.screens system property, or target/screens when that
        // property is unset.
        Screens.png(reader, File(System.getProperty("app.screens", "target/screens"), "3-reader.png"))
        assertEquals(2, reader.currentChapterNum)
        assertTrue(reader.adapter.itemCount >= 5)
    }
}
