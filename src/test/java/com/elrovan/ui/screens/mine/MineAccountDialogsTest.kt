/*
 * Creates an account through the repository, then starts the app and drives 我的's change-password
 * dialog and the logout confirmation. It ends by logging in with the new password through the
 * repository. The account name and the device id both carry System.nanoTime(), so each run meets a
 * fresh account. The repository calls before and after the UI run under runBlocking, on the
 * AccountRepository the app's component provides, so they see the server state that the dialogs
 * changed.
 */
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

/** 我的 with a bound account: 修改密码 (old, new and repeated new password) changes the password on the server; 退出登录 asks first, then the device is a guest. */
@RunWith(RobolectricTestRunner::class)
class MineAccountDialogsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp
    private val accounts get() = app.component.accountRepositoryProvider.get() as AccountRepository

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun changePasswordThenLogOut() {
        StubBackend.start()
        val account = "pw" + System.nanoTime() + "@example.com"
        app.prefs.prefs.edit().putString("device_id", "pwtest" + System.nanoTime()).commit()
        // The account must exist with secret1 before the start, because the dialog's 旧密码 field is
        // typed as secret1.
        assertTrue(runBlocking { accounts.fetchUser(account, "secret1") }.isSuccess)

        val main = MainStart.main()
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "修改密码" in Screens.texts(main) }
        assertTrue(Screens.click(main, "修改密码"))
        var d: Dialog? = null
        Screens.until { d = DialogScreens.showing("旧密码"); d != null }
        assertTrue(DialogScreens.type(d!!, "旧密码", "secret1"))
        assertTrue(DialogScreens.type(d!!, "新密码", "secret2"))
        // The first commit's form: a third field, whose mismatch shows.
        assertTrue(DialogScreens.type(d!!, "确认新密码", "secret3"))
        assertTrue(DialogScreens.texts(d!!).contains("两次输入的新密码不一致"))
        assertTrue(DialogScreens.type(d!!, "确认新密码", "secret2"))
        assertTrue(DialogScreens.click(d!!, "确认修改"))
        Screens.until { !d!!.isShowing }
        assertFalse(d!!.isShowing)

        assertTrue(Screens.click(main, "退出登录"))
        Screens.until { d = DialogScreens.showing("退出后，本机将回到游客状态，书架和账号权益需要重新登录后使用。"); d != null }
        assertTrue(DialogScreens.click(d!!, "确定"))
        Screens.until { "登录 / 注册" in Screens.texts(main) }
        assertTrue("登录 / 注册" in Screens.texts(main))
        // Logged out, the header's title (over its hint line) is the first commit's 登录 / 注册.
        val texts = Screens.texts(main)
        // The title is taken as the text just before the hint line in the screen's text order. If
        // the hint is missing, indexOf returns -1, the index becomes -2 and the lookup throws
        // instead of failing the assert.
        assertTrue(texts.toString(), texts[texts.indexOf("登录后可同步书架和观看记录") - 1] == "登录 / 注册")
        // Only the new password is tried, so a success shows that the server took secret2.
        assertTrue(runBlocking { accounts.login(account, "secret2") }.isSuccess)
        main.finish()
    }
}
