/*
 * Reproduces a session ended by a sign-in elsewhere. This device's guest binds to a fresh account,
 * the same account logs in under another device id, and then this device's id and old token are
 * put back. The next profile fetch must fail and bring up the 下线通知 dialog, and confirming it must
 * leave a new token.
 */
package app.ui.main

import ads.AccountRepository
import android.app.Dialog
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The server ends the session (the account signed in on another device): the main screen shows the forced-logout dialog. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp
    private val accounts get() = app.component.accountRepositoryProvider.get() as AccountRepository

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun signingInElsewhereShowsTheDialog() {
        val main = MainStart.main()
        Screens.until { app.prefs.token != null }
        // homeShows taps 重试 on errors, so the requests below don't start against an open breaker.
        DialogScreens.homeShows(main, "排行榜")
        val account = "kicked" + System.nanoTime() + "@example.com"
        var bound = runBlocking { accounts.fetchUser(account, "secret1") }
        // Polls the binding until it succeeds; once bound is a success, the || skips any further
        // calls.
        Screens.until(600) { bound.isSuccess || runBlocking { accounts.fetchUser(account, "secret1") }.also { bound = it }.isSuccess }
        assertTrue(bound.exceptionOrNull().toString(), bound.isSuccess)
        // Kept so this device can be restored after the other sign-in.
        val token = app.prefs.token
        val device = app.prefs.orCreateDeviceId
        // The same account signs in on another device; the server ends this device's session.
        app.prefs.prefs.edit().putString("device_id", "other" + System.nanoTime()).commit()
        val elsewhere = runBlocking { accounts.login(account, "secret1") }
        assertTrue(elsewhere.exceptionOrNull().toString(), elsewhere.isSuccess)
        app.prefs.prefs.edit().putString("device_id", device).commit()
        // With both restored, the next request comes from this device carrying the token the
        // server has ended.
        app.prefs.securePrefs.edit().putString("token", token).commit()

        // This fetch meets the ended session; the dialog is awaited after it.
        assertTrue(runBlocking { accounts.fetchProfile() }.isFailure)
        var dialog: Dialog? = null
        Screens.until { dialog = DialogScreens.showing("下线通知"); dialog != null }
        assertNotNull("no forced-logout dialog", dialog)
        assertTrue(DialogScreens.texts(dialog!!).contains("账号已在其他设备登录，本机已退出登录。"))

        // 确认 closes it, and this device gets a guest session of its own again.
        assertTrue(DialogScreens.click(dialog!!, "确认"))
        Screens.until { !dialog!!.isShowing && app.prefs.token != null }
        assertFalse(dialog!!.isShowing)
        // A different token shows that a new guest session replaced the old one.
        assertNotEquals(token, app.prefs.token)
        // Finished so this activity doesn't keep following later tests' flows in the same JVM.
        main.finish()
    }
}
