/*
 * Robolectric test that sets up an inviter and an invitee on the stub server through the
 * repositories, then checks that the promote page reached from 我的 → 去邀请 lists the invitee. One
 * device id registers and its invite code and token are kept. The session is cleared, a second
 * device id registers and claims the code, and the inviter's token is written back. The app
 * therefore starts as the inviter with one invitee.
 */
package promote

import ads.AccountRepository
import ads.ActivityRepository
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

/** From the start: 我的's promote card (MinePromoteItem) opens the promote page, whose list (MessageListLambda's promote branch) shows the rules and a row per invitee from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PromoteListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun pageListsTheInvitees() {
        // Another device claims this user's invite code before the user starts the app again.
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val accounts = app.component.accountRepositoryProvider.get() as AccountRepository
        val promote = app.component.activityRepositoryProvider.get() as ActivityRepository
        // System.nanoTime keeps the device id from repeating one used by an earlier run.
        app.prefs.prefs.edit().putString("device_id", "promote-inviter-" + System.nanoTime()).commit()
        runBlocking { accounts.register().getOrThrow() }
        val code = runBlocking { promote.fetchPromoteInfo().getOrThrow().inviteCode }
        // The token is read before clearUserSession, so the inviter's session can be put back
        // after the invitee is set up.
        val inviter = app.prefs.getToken()
        app.prefs.clearUserSession()
        app.prefs.prefs.edit().putString("device_id", "promote-invitee-" + System.nanoTime()).commit()
        // Either the invitee's registration or its claim failing throws and ends the test.
        runBlocking { accounts.register().getOrThrow(); promote.claimInviteCode(code).getOrThrow() }
        // The token is written straight to securePrefs under token, before the UI starts as the
        // inviter.
        app.prefs.securePrefs.edit().putString("token", inviter).commit()
        // single() fails unless exactly one invitee is listed; its nickname is the text the page
        // must show.
        val invitee = runBlocking { promote.fetchInviteList(1).getOrThrow().list.single().nickname!! }

        val main = MainStart.main()
        // The click itself is the condition, so it is retried until 我的 can be clicked.
        Screens.until { Screens.click(main, "我的") }
        Screens.until { "去邀请" in Screens.texts(main) }
        assertTrue(Screens.click(main, "去邀请"))
        Screens.until { Screens.texts(main).contains(invitee) }
        val texts = Screens.texts(main)
        // 邀请记录 (1人) checks that the shown count matches the one invitee.
        assertTrue(texts.toString(), texts.contains("奖励规则") && texts.contains("邀请记录 (1人)") && texts.contains(invitee))
    }
}
