package app.ui.find

import android.app.Dialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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

/** From the start: 我的 -> 找漫画 / 找漫剧, a request by name alone, named in its confirm dialog, is listed, and a long press deletes it. */
@RunWith(RobolectricTestRunner::class)
class FindRequestSubmitTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun submittedRequestIsListedThenDeleted() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "我的"))
        // The entry sits below the page's first screen.
        assertTrue(Screens.scrollToClick(main, "找漫画 / 找漫剧"))
        Screens.until { "漫画名称（必填）" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "漫画名称（必填）" in Screens.texts(main))
        val root = main.window.decorView
        // Only the name (the field above the optional keyword field): that is enough for 提交, and
        // the confirm dialog names it.
        val fields = Screens.nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[fields.size - 2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("雾港来信"))
        Screens.idle()
        assertTrue(Screens.click(main, "提交"))
        var confirm: Dialog? = null
        Screens.until { confirm = DialogScreens.showing("请确认漫画名称"); confirm != null }
        assertTrue(DialogScreens.texts(confirm!!).toString(), "你要找的漫画：雾港来信" in DialogScreens.texts(confirm!!))
        assertTrue(DialogScreens.click(confirm!!, "确定"))
        // The success overlay closes by itself and the new request is in the list.
        Screens.until(200) { Screens.texts(main).let { "雾港来信" in it && "提交成功" !in it } }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).let { "雾港来信" in it && "提交成功" !in it })

        Screens.longClick(root, "雾港来信")
        var delete: Dialog? = null
        Screens.until { delete = DialogScreens.showing("删除记录"); delete != null }
        assertTrue(DialogScreens.click(delete!!, "确定"))
        Screens.until { "雾港来信" !in Screens.texts(main) }
        assertFalse(Screens.texts(main).toString(), "雾港来信" in Screens.texts(main))
    }
}
