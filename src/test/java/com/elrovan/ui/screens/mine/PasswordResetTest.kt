package com.elrovan.ui.screens.mine

import ads.AccountRepository
import android.app.Dialog
import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** 我的 → 登录 / 注册 → Forgot password?: a reset's success shows, also after an earlier attempt's error, and is gone from the dialog opened next. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun resetSuccessShowsAfterAnError() {
        // An account bound on another device, before this device starts.
        StubBackend.start()
        val account = "reset" + System.nanoTime() + "@example.com"
        app.prefs.prefs.edit().putString("device_id", "elsewhere" + System.nanoTime()).commit()
        assertTrue(runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).fetchUser(account, "secret1") }.isSuccess)
        app.prefs.clearUserSession()

        val main = MainStart.main()
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "登录 / 注册" in Screens.texts(main) }
        // Logged out, the header's title and its button both read 登录 / 注册: the button.
        assertTrue(Screens.click(main, "登录 / 注册", 1))
        var d: Dialog? = null
        Screens.until { d = DialogScreens.showing("Username"); d != null }
        val dialog = d!!
        assertTrue(DialogScreens.click(dialog, "Log in"))
        assertTrue(DialogScreens.click(dialog, "Forgot password?"))
        // A malformed account: the form's error.
        assertTrue(DialogScreens.type(dialog, "Username", "x"))
        assertTrue(DialogScreens.type(dialog, "Password", "newpass1"))
        assertTrue(DialogScreens.type(dialog, "Confirm password", "newpass1"))
        assertTrue(DialogScreens.click(dialog, "Reset password"))
        Screens.until { "请输入正确的邮箱或11位手机号" in DialogScreens.texts(dialog) }
        assertTrue(DialogScreens.texts(dialog).contains("请输入正确的邮箱或11位手机号"))
        // The real account: the success replaces the error.
        assertTrue(DialogScreens.type(dialog, "Username", account))
        assertTrue(DialogScreens.click(dialog, "Reset password"))
        Screens.until { "密码已重设，请返回登录页使用新密码登录" in DialogScreens.texts(dialog) }
        assertTrue(DialogScreens.texts(dialog).toString(), DialogScreens.texts(dialog).contains("密码已重设，请返回登录页使用新密码登录"))
        // Closed and opened again, the dialog no longer shows the earlier reset's message.
        @Suppress("DEPRECATION") dialog.onBackPressed()
        Screens.until { !dialog.isShowing }
        assertTrue(Screens.click(main, "登录 / 注册", 1))
        Screens.until { d = DialogScreens.showing("Username"); d != null && d !== dialog }
        assertFalse(DialogScreens.texts(d!!).contains("密码已重设，请返回登录页使用新密码登录"))
        main.finish()
    }
}
