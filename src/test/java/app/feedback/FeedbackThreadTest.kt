package app.feedback

import ads.AccountRepository
import ads.FeedbackRemoteSource
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A feedback thread in the history screen against the server stand-in: its messages, a reply, the record dialog's delete. */
@RunWith(RobolectricTestRunner::class)
class FeedbackThreadTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp
    private val feedback get() = app.component.feedbackRemoteSourceProvider.get() as FeedbackRemoteSource

    /** A new guest account with one feedback about a comic; returns the thread id. */
    private fun guestWithFeedback(): Long = runBlocking {
        (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow()
        feedback.submitFeedback("第3话缺页", 1, 0, null, 101L, "测试漫画", null, null).getOrThrow()
        feedback.fetchFeedbackRecords().getOrThrow().single().id.also { StubBackend.server.deskReply(it, "已收到你的反馈，我们会尽快处理。") }
    }

    private fun screen() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Long-presses the Compose node showing [text] in the activity. */
    private fun longPress(a: Activity, text: String) = Screens.longClick(a.window.decorView, text)

    /** Clicks the button showing [text] in the dialog on top. */
    private fun clickInDialog(text: String) {
        Screens.idle()
        val n = Screens.nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        var p: SemanticsNode? = n
        while (p != null && p.config.getOrNull(SemanticsActions.OnClick) == null) p = p.parent
        p!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.idle()
    }



    @Test
    fun threadShowsItsMessagesTakesAReplyAndIsDeleted() {
        guestWithFeedback()
        val vm = FeedbackHistoryViewModel(feedback, app.prefs)
        val a = screen()
        a.setContent { FeedbackHistoryScreen(viewModel = vm, onBack = {}) }
        Screens.until { "共 2 条消息" in Screens.texts(a) }
        assertTrue(Screens.texts(a).toString(), Screens.click(a, "共 2 条消息"))
        // The thread's messages are drawn: the user's own and the service desk's reply.
        Screens.until { "第3话缺页" in Screens.texts(a) }
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).any { it.startsWith("已收到你的反馈") })
        vm.updateDialogDraft("补充：第5页")
        assertTrue(Screens.click(a, "继续回复"))
        Screens.until { vm.uiState.value.thread?.messages?.size == 3 && "补充：第5页" in Screens.texts(a) }
        assertTrue(Screens.texts(a).toString(), "补充：第5页" in Screens.texts(a))
        // A long press on the record offers 删除, which removes it.
        longPress(a, "共 2 条消息")
        clickInDialog("删除")
        Screens.until { vm.uiState.value.records.isEmpty() }
        assertTrue(vm.uiState.value.records.isEmpty())
        assertTrue(runBlocking { feedback.fetchFeedbackRecords().getOrThrow() }.isEmpty())
    }
}
