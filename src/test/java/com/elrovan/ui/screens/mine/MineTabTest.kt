package com.elrovan.ui.screens.mine

import ads.AccountRepository
import android.app.Dialog
import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The 我的 tab: the session it starts with holds; the account dialog registers, and a login past this device's account warning (after a failed one's reset, which brings no warning back). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp
    private val accounts get() = app.component.accountRepositoryProvider.get() as AccountRepository

    @Test
    fun openingMineKeepsTheSession() {
        val main = MainStart.main()
        Screens.until { app.prefs.token != null }
        val token = app.prefs.token
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "登录 / 注册" in Screens.texts(main) }
        Screens.idle(2_000)
        assertTrue(Screens.texts(main).containsAll(listOf("登录 / 注册", "登录后可同步书架和观看记录")))
        assertEquals(token, app.prefs.token)
        assertTrue(runBlocking { accounts.fetchProfile() }.isSuccess)
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun registerThenLoginPastTheDeviceWarning() {
        val account = "mine" + System.nanoTime() + "@example.com"
        val main = MainStart.main()
        Screens.until { app.prefs.token != null }
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        // Logged out, 注册 binds the account to this device's guest session.
        fun accountDialog(): Dialog {
            // Until the user is loaded, and once logged out, the header's title reads 登录 / 注册 too: the button comes last.
            Screens.until { "登录 / 注册" in Screens.texts(main) }
            Screens.clickLast(main, "登录 / 注册")
            var d: Dialog? = null
            Screens.until { d = DialogScreens.showing("Username"); d != null }
            return d!!
        }
        val register = accountDialog()
        assertTrue(DialogScreens.type(register, "Username", account))
        assertTrue(DialogScreens.type(register, "Password", "secret1"))
        assertTrue(DialogScreens.type(register, "Confirm password", "secret1"))
        // The tab and the button both read Register: the button comes last.
        Screens.clickLast(register.window!!.decorView, "Register")
        Screens.until { app.prefs.isBound() && "退出登录" in Screens.texts(main) }
        assertTrue(app.prefs.isBound())

        // 退出登录 makes the device a guest again; logging in with the account stops at this device's account warning.
        assertTrue(Screens.click(main, "退出登录"))
        var confirm: Dialog? = null
        Screens.until { confirm = DialogScreens.showing("退出后，本机将回到游客状态，书架和账号权益需要重新登录后使用。"); confirm != null }
        assertTrue(DialogScreens.click(confirm!!, "确定"))
        Screens.until { "登录 / 注册" in Screens.texts(main) }
        assertFalse(app.prefs.isBound())
        val login = accountDialog()
        assertTrue(DialogScreens.click(login, "Log in"))
        assertTrue(DialogScreens.type(login, "Username", account))
        assertTrue(DialogScreens.type(login, "Password", "wrong12"))
        Screens.clickLast(login.window!!.decorView, "Log in")
        var warning: Dialog? = null
        fun warned() = ShadowDialog.getLatestDialog()?.takeIf { d -> d.isShowing && DialogScreens.texts(d).any { it.startsWith("当前设备之前绑定过账号") } }
        Screens.until { warning = warned(); warning != null }
        assertNotNull(warning)
        assertFalse(app.prefs.isBound())
        // Going on with a wrong password fails; a reset after it shows its message, not the warning again.
        assertTrue(DialogScreens.click(warning!!, "确定"))
        Screens.until { "账号或密码错误" in DialogScreens.texts(login) }
        assertTrue(DialogScreens.click(login, "Forgot password?"))
        assertTrue(DialogScreens.type(login, "Username", account))
        assertTrue(DialogScreens.type(login, "Password", "secret1"))
        assertTrue(DialogScreens.type(login, "Confirm password", "secret1"))
        assertTrue(DialogScreens.click(login, "Reset password"))
        Screens.until { "密码已重设，请返回登录页使用新密码登录" in DialogScreens.texts(login) }
        Screens.idle(1_000)
        assertNull(warned())
        assertTrue(DialogScreens.click(login, "Log in"))
        assertTrue(DialogScreens.type(login, "Password", "secret1"))
        Screens.clickLast(login.window!!.decorView, "Log in")
        Screens.until { warning = warned(); warning != null }
        // Going on logs in.
        assertTrue(DialogScreens.click(warning!!, "确定"))
        Screens.until { app.prefs.isBound() && "退出登录" in Screens.texts(main) }
        assertTrue(app.prefs.isBound())
        assertTrue("退出登录" in Screens.texts(main))
        main.finish()
    }
}
