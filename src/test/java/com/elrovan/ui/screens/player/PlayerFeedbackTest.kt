/*
 * Robolectric test that registers an account, opens PlayerActivity at episode 2 of id 303, picks
 * 无法播放 in the 反馈 dialog and submits it. It then reads the server's feedback records back through
 * FeedbackRemoteSource and expects exactly one record with the composed text.
 */
package com.elrovan.ui.screens.player

import ads.AccountRepository
import ads.FeedbackRemoteSource
import app.navigation.NavigationHelper
import app.ui.main.DialogScreens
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

    /**
     * A getter, so each read casts Robolectric's current application to reach its component of
     * providers.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    fun feedbackFromThePlayerReachesTheServer() {
        // getOrThrow fails the test at once if registration fails, rather than later at the fetch.
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        val intent = NavigationHelper.createPlayerIntent(app, 303L, 2, 0, false)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // This title is the one the feedback text quotes in the final assertion.
        Screens.until { Screens.texts(player).any { "外卖员的逆袭" in it } }
        assertTrue(Screens.texts(player).toString(), Screens.click(player, "反馈"))
        // Each click looks up the newest dialog again, so the submit acts on whatever dialog is
        // showing after the choice.
        assertTrue(DialogScreens.click(ShadowDialog.getLatestDialog(), "无法播放"))
        assertTrue(DialogScreens.click(ShadowDialog.getLatestDialog(), "提交"))
        val feedback = app.component.feedbackRemoteSourceProvider.get() as FeedbackRemoteSource
        var records = emptyList<String?>()
        // A failed fetch counts as empty and the poll goes on; records keeps the last list for the
        // assertion below.
        Screens.until { records = runBlocking { feedback.fetchFeedbackRecords().getOrNull().orEmpty().map { it.content } }; records.isNotEmpty() }
        // The content joins a [播放反馈] tag, the title, the episode as 第2集 and the chosen problem;
        // any extra record fails the equality.
        assertEquals(listOf("[播放反馈] 外卖员的逆袭 第2集 - 无法播放"), records)
    }
}
