package app.ui.following

import ads.AccountRepository
import app.download.BookshelfStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.data.api.ApiService
import com.elrovan.ui.MainActivity
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the start: a comic's 加入书架 puts it on 追更 → 漫画's shelf (the server's favourites); 编辑, the comic, then 删除(1) removes it on the server. */
@RunWith(RobolectricTestRunner::class)
class FollowingComicShelfTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    /** 加入书架 asks a guest to register first: this device's guest registers, as in MineAccountDialogsTest. */
    private fun registerGuest(tag: String) {
        StubBackend.start()
        app.prefs.prefs.edit().putString("device_id", tag + System.nanoTime()).commit()
        assertTrue(runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).fetchUser(tag + System.nanoTime() + "@example.com", "secret1") }.isSuccess)
    }

    /** 发现 → 漫画 → 钟楼密室's 加入书架, back, then 追更 → 漫画; gives the shelf's texts. */
    private fun shelveTheClockTowerAndOpenTheShelf(main: MainActivity): () -> List<String> {
        assertTrue(Screens.click(main, "发现"))
        Screens.until { "搜索短剧" in Screens.texts(main) }
        Screens.clickLast(main, "漫画")
        Screens.until { "钟楼密室" in Screens.texts(main) }
        Screens.clickLast(main, "钟楼密室")
        Screens.until { Screens.click(main, "加入书架") }
        Screens.until { "已在书架" in Screens.texts(main) }
        main.onBackPressedDispatcher.onBackPressed()

        // The following tab's 漫画 is the last (the home's and discover's come first); its shelf follows 剧集.
        Screens.until { Screens.click(main, "追更") }
        Screens.clickLast(main, "漫画")
        return { Screens.texts(main).let { it.drop(it.lastIndexOf("剧集")) } }
    }

    @Test
    fun shelvedComicIsListedThenDeletedOnTheServer() {
        registerGuest("shelf")
        val main = MainStart.main()
        val api = app.component.apiServiceProvider.get() as ApiService
        val shelf = shelveTheClockTowerAndOpenTheShelf(main)
        Screens.until { "钟楼密室" in shelf() }
        assertTrue(shelf().toString(), "钟楼密室" in shelf())
        // The top bar's edit icon (no text) is the first clickable after its 追更 title.
        val nodes = Screens.nodes(main.window.decorView)
        val title = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "追更" } }
        assertTrue(Screens.click(nodes.drop(title + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }))
        Screens.until { "选择漫画" in Screens.texts(main) }
        Screens.clickLast(main, "钟楼密室")
        Screens.until { "删除(1)" in Screens.texts(main) }
        assertTrue(Screens.click(main, "删除(1)"))
        Screens.until { runBlocking { api.getComicFavorites() }.data!!.list.isEmpty() }
        assertTrue(runBlocking { api.getComicFavorites() }.data!!.list.isEmpty())
        Screens.until { "还没有加入书架的漫画" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "还没有加入书架的漫画" in Screens.texts(main))
    }

    /** 置顶 saves the shelf's order (星轨旅人 pinned); a comic shelved after it comes first, as its card moves to the front. */
    @Test
    fun aNewlyShelvedComicComesBeforeAPinnedOne() {
        registerGuest("pin")
        val api = app.component.apiServiceProvider.get() as ApiService
        runBlocking { api.addComicFavorite(101) }
        BookshelfStore.saveBookshelfOrder(arrayListOf(101L))
        val shelf = shelveTheClockTowerAndOpenTheShelf(MainStart.main())
        Screens.until { "钟楼密室" in shelf() && "星轨旅人" in shelf() }
        assertTrue(shelf().toString(), shelf().indexOf("钟楼密室") in 0 until shelf().indexOf("星轨旅人"))
    }
}
