package com.elrovan.ui.screens.player

import ads.AccountRepository
import ads.FeedbackRemoteSource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.NavigationHelper
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The player's 反馈 dialog (FeedbackDialogContent → PlayerFeedbackContent) sends the chosen problem to the server. */
@RunWith(RobolectricTestRunner::class)
class PlayerFeedbackTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    private fun clickInDialog(text: String) {
        Screens.idle()
        var p: SemanticsNode? = Screens.nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        while (p != null && p.config.getOrNull(SemanticsActions.OnClick) == null) p = p.parent
        p!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.idle()
    }

    @Test
    fun feedbackFromThePlayerReachesTheServer() {
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        val intent = NavigationHelper.createPlayerIntent(app, 303L, 2, 0, false)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        Screens.until { Screens.texts(player).any { "外卖员的逆袭" in it } }
        assertTrue(Screens.texts(player).toString(), Screens.click(player, "反馈"))
        clickInDialog("无法播放")
        clickInDialog("提交")
        val feedback = app.component.feedbackRemoteSourceProvider.get() as FeedbackRemoteSource
        var records = emptyList<String?>()
        Screens.until { records = runBlocking { feedback.fetchFeedbackRecords().getOrNull().orEmpty().map { it.content } }; records.isNotEmpty() }
        assertEquals(listOf("[播放反馈] 外卖员的逆袭 第2集 - 无法播放"), records)
    }
}
