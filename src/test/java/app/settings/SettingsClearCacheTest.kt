/*
 * Works the settings page's cache clearing through the UI. It plants a 4096-byte file in each
 * cache dir and waits for a nonzero size label. Cancelling the confirmation must keep the files
 * and the label, and confirming must delete the files and show 当前缓存 0B.
 */
package app.settings

import android.app.Dialog
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the start: 我的 → 设置 → 清理缓存: the confirmation's 取消 keeps the cache files, 确定 empties them (当前缓存 0B). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsClearCacheTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun cancelKeepsAndConfirmEmptiesTheCache() {
        val main = MainStart.main()
        // listOfNotNull skips a null externalCacheDir, so one or two files are planted; mkdirs
        // creates probe/ before the write.
        val files = listOfNotNull(main.cacheDir, main.externalCacheDir).map { dir ->
            File(dir, "probe/page.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        }
        assertTrue(Screens.click(main, "我的"))
        assertTrue(Screens.scrollToClick(main, "设置"))
        // Waits until the label has left its 当前缓存 … form and carries a size.
        Screens.until { Screens.texts(main).any { it.startsWith("当前缓存 ") && it != "当前缓存 …" } }
        val label = Screens.texts(main).first { it.startsWith("当前缓存 ") }
        // The planted bytes should make the size nonzero, or the later 0B check would prove
        // nothing.
        assertTrue(label, label != "当前缓存 …" && label != "当前缓存 0B")

        fun confirmation(): Dialog {
            assertTrue(Screens.click(main, "清理缓存"))
            var d: Dialog? = null
            Screens.until { d = DialogScreens.showing("确定"); d != null }
            return d!!
        }
        assertTrue(DialogScreens.click(confirmation(), "取消"))
        // Idles before checking, so a deletion started by the cancel would have had time to show.
        Screens.idle(1_000)
        assertTrue(files.all(File::exists))
        assertTrue(label in Screens.texts(main))

        assertTrue(DialogScreens.click(confirmation(), "确定"))
        Screens.until { "当前缓存 0B" in Screens.texts(main) }
        assertFalse(files.any(File::exists))
        assertTrue("当前缓存 0B" in Screens.texts(main))
    }
}
