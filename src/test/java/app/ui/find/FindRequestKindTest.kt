/*
 * Checks the find-request form's kind switch. Opened from 我的, it asks for a comic name; after 找漫剧
 * it asks for a drama name and the comic field is gone.
 */
package app.ui.find

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: 我的 → 找漫画 / 找漫剧 offers both kinds: a comic request, and after 找漫剧 a drama one. */
@RunWith(RobolectricTestRunner::class)
class FindRequestKindTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun kindCanBeSwitched() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "我的"))
        // scrollToClick is used because the entry may sit below the first screen of 我的.
        assertTrue(Screens.scrollToClick(main, "找漫画 / 找漫剧"))
        Screens.until { "漫画名称（必填）" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "漫画名称（必填）" in Screens.texts(main))
        assertTrue(Screens.click(main, "找漫剧"))
        Screens.until { "漫剧名称（必填）" in Screens.texts(main) }
        // Both halves matter: the drama label must appear, and the comic label must be replaced
        // rather than kept.
        assertTrue(Screens.texts(main).toString(), "漫剧名称（必填）" in Screens.texts(main) && "漫画名称（必填）" !in Screens.texts(main))
    }
}
