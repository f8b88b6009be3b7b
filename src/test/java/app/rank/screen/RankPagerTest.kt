/*
 * Opens 排行榜 from the home screen. For the day and month tabs, it checks that the screen shows the
 * titles ComicRepository returns for the same gender and period.
 */
package app.rank.screen

import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** 排行榜 from the home screen: each period's pager page lists the server's ranking of that period. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RankPagerTest {
    companion object {
        /**
         * Reads StubBackend.server once, before any test in the class runs.
         */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun pagerListsTheServersRanking() {
        val main = MainStart.main()
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.texts(main).toString(), Screens.click(main, "排行榜"))
        // The repository comes from the app's component, so it asks the same server as the screen.
        val repo = app.component.comicRepository()
        // Pairs each tab label with the period string the repository takes.
        for ((tab, period) in listOf("日榜" to "day", "月榜" to "month")) {
            assertTrue(Screens.click(main, tab))
            // userGender is used only when it is above 0; otherwise gender 1 is asked for, e.g. a
            // value of 0 gives gender 1's ranking.
            val ranked = runBlocking { repo.loadChapterPage(app.prefs.userGender.takeIf { it > 0 } ?: 1, period) }
                .getOrThrow().mapNotNull { it.title }
            // An empty ranking would make the containsAll checks pass trivially, so it is ruled
            // out first.
            assertTrue(ranked.isNotEmpty())
            // The podium holds the top three, the rows go on from rank 4.
            Screens.until(100) { Screens.texts(main).containsAll(ranked.take(4)) }
            // The texts are read once so the printed line and the assertion see the same snapshot.
            val texts = Screens.texts(main)
            println("[rank $period] " + texts.joinToString(" | "))
            assertTrue("$period: $ranked $texts", texts.containsAll(ranked.take(4)))
        }
    }
}
