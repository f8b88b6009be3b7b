package ads

import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ComicRepository's first-commit bodies of loadCategories and loadChapterPage against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicRepositoryRankingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val comics get() = (RuntimeEnvironment.getApplication() as ElroVanApp).component.comicRepositoryProvider.get() as ComicRepository

    /** From the start: the comic tab's category chips come through loadCategories (ui/home/CategoryLoader). */
    @Test
    fun comicTabShowsTheCategoriesLoadedFromTheStaticZip() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until(300) { Screens.texts(main).containsAll(listOf("热血", "悬疑")) }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(listOf("全部", "热血", "悬疑")))
    }

    @Test
    fun dramaRankingIsOrderedByViews() = runBlocking {
        val views = comics.loadChapterPage(1, "total").getOrThrow().map { it.viewCount }
        assertTrue(views.isNotEmpty())
        assertEquals(views.sortedDescending(), views)
    }
}
