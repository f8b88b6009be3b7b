package ads

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ComicRepository's first-commit body of loadCategories against the server stand-in, from the start. */
@RunWith(RobolectricTestRunner::class)
class ComicRepositoryRankingTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    /** From the start: the comic tab's category chips come through loadCategories (ui/home/CategoryLoader). */
    @Test
    fun comicTabShowsTheCategoriesLoadedFromTheStaticZip() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        Screens.until(300) { Screens.texts(main).containsAll(listOf("热血", "悬疑")) }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(listOf("全部", "热血", "悬疑")))
    }
}
