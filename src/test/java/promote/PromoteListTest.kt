package promote

import ads.AccountRepository
import ads.ActivityRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.promote.PromoteViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The promote page's list (MessageListLambda's promote branch): rules, the records header and a row per invitee from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PromoteListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun pageListsTheInvitees() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val accounts = app.component.accountRepositoryProvider.get() as AccountRepository
        val promote = app.component.activityRepositoryProvider.get() as ActivityRepository
        app.prefs.prefs.edit().putString("device_id", "promote-inviter-" + System.nanoTime()).commit()
        runBlocking { accounts.register().getOrThrow() }
        val code = runBlocking { promote.fetchPromoteInfo().getOrThrow().inviteCode }
        val inviter = app.prefs.getToken()
        app.prefs.clearUserSession()
        app.prefs.prefs.edit().putString("device_id", "promote-invitee-" + System.nanoTime()).commit()
        runBlocking { accounts.register().getOrThrow(); promote.claimInviteCode(code).getOrThrow() }
        app.prefs.securePrefs.edit().putString("token", inviter).commit()
        val invitee = runBlocking { promote.fetchInviteList(1).getOrThrow().list.single().nickname!! }

        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { PromoteScreen(viewModel = PromoteViewModel(promote)) }
        Screens.until { Screens.texts(a).contains(invitee) }
        val texts = Screens.texts(a)
        assertTrue(texts.toString(), texts.contains("奖励规则") && texts.contains("邀请记录 (1人)") && texts.contains(invitee))
    }
}
