package app.comic

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The comic detail's list as ComicDetailListBuilder builds it: the text button under the action row reports an error in the comic. */
@RunWith(RobolectricTestRunner::class)
class ComicDetailListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun detailListReportButtonOpensFeedback() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "漫画"))
        var tapped = false
        Screens.until(300) { tapped = Screens.click(main, "星轨旅人 新章上线"); tapped }
        assertTrue(tapped)
        Screens.until { "内容有误？点此纠错" in Screens.texts(main) }
        assertTrue(Screens.click(main, "内容有误？点此纠错"))
        Screens.until { "意见反馈" in Screens.texts(main) }
        assertTrue("意见反馈" in Screens.texts(main))
    }
}
