package com.elrovan.ui.screens.mine

import ads.AccountRepository
import app.mine.screen.MineAccountActions
import app.mine.screen.RefreshStateSuspendLambda
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The 我的 tab: the session it starts with holds, and the account dialog's actions reach the server's register and login. */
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
    fun registerThenLoginPastTheDeviceWarning() {
        StubBackend.start()
        // A device of its own: the account bound here stays off the device the other tests share.
        app.prefs.prefs.edit().putString("device_id", "minetab" + System.nanoTime()).commit()
        val vm = MineViewModel(accounts, app.prefs)
        // Logged out, 注册 starts this device's guest session and binds the account to it.
        MineAccountActions(vm, 1)("mine-test@example.com", "secret1")
        Screens.until { vm.uiState.value.isBound }
        assertTrue(vm.uiState.value.isLoggedIn && vm.uiState.value.isBound)

        runBlocking { RefreshStateSuspendLambda(vm).invoke() }
        MineAccountActions(vm, 0)("mine-test@example.com", "secret1")
        Screens.until { vm.uiState.value.deviceAccountHint != null && !vm.uiState.value.isLoading }
        // This device's account stops the login with the warning; going on logs in.
        assertNotNull(vm.uiState.value.deviceAccountHint)
        assertFalse(vm.uiState.value.isLoggedIn)
        vm.loggedIn = true
        MineAccountActions(vm, 0)("mine-test@example.com", "secret1")
        Screens.until { vm.uiState.value.isLoggedIn }
        assertTrue(vm.uiState.value.isLoggedIn && app.prefs.isBound())
    }
}
