/*
 * Seeds the offline key-value store with one comic holding one finished chapter, then deletes it
 * from 我的 → 我的缓存. The row's 删除 opens a dialog naming the comic, and that dialog's own 删除 empties
 * both the list and the store's downloaded ids.
 */
package app.ui.downloads

import app.download.DownloadStatus
import app.download.DownloadedChapterMeta
import app.download.DownloadedComicMeta
import app.download.OfflineCacheKt
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 我的缓存: a cached comic's 删除 asks first, and the dialog's confirm (DownloadsActionContent) removes it. */
@RunWith(RobolectricTestRunner::class)
class DownloadsDeleteTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun deleteAsksThenRemovesTheCachedComic() {
        val main = MainStart.main()
        // One finished chapter in the offline store, under the keys the download manager writes.
        val kv = OfflineCacheKt.kv()
        // The entries link up: downloaded_comic_ids lists 9001, comic_9001_chapters lists 90011,
        // and each id has a _meta entry holding its JSON.
        kv.encode("comic_9001_meta", OfflineCacheKt.gson.toJson(DownloadedComicMeta(9001L, "缓存里的漫画", "")))
        kv.encode("downloaded_comic_ids", "[9001]")
        kv.encode("chapter_90011_meta", OfflineCacheKt.gson.toJson(DownloadedChapterMeta(90011L, 9001L, 1, "第1话", 3, 0L, DownloadStatus.DONE, 3, 3)))
        kv.encode("chapter_90011_status", "DONE")
        kv.encode("comic_9001_chapters", "[90011]")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "我的缓存" in Screens.texts(main) }
        assertTrue(Screens.click(main, "我的缓存"))
        Screens.until { "缓存里的漫画" in Screens.texts(main) }
        // This first 删除 is the row's and only opens the confirmation.
        assertTrue(Screens.click(main, "删除"))
        // Takes the latest dialog only if it shows the comic's name; the !! fails the test if no
        // such dialog is up.
        val dialog = DialogScreens.showing("缓存里的漫画")!!
        assertTrue(DialogScreens.click(dialog, "删除"))
        Screens.until { "暂无缓存内容" in Screens.texts(main) }
        assertFalse(dialog.isShowing)
        assertFalse("缓存里的漫画" in Screens.texts(main))
        // Checks the store as well, not only the screen.
        assertTrue(OfflineCacheKt.getDownloadedComicIds().isEmpty())
    }
}
