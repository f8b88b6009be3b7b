package com.elrovan.drama

import ads.AccountRepository
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.elrovan.detail.DetailActionRunner
import app.elrovan.detail.ViewModelActionLambda
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.detail.DramaDetailActivity
import com.elrovan.ui.screens.detail.DramaDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The drama detail: its first-commit list content, and the account binding through the first commit's coroutines. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaDetailTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp
    private val accounts get() = app.component.accountRepositoryProvider.get() as AccountRepository

    @Test
    fun detailListsItsSectionsAndBindsTheDeviceAccount() {
        runBlocking { accounts.register().getOrThrow() }
        val intent = Intent(app, DramaDetailActivity::class.java).putExtra("drama_id", 303L)
        val detail = Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().get()
        Screens.until { "剧集" in Screens.texts(detail) }
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(listOf("简介", "剧集", "追剧")))

        // The binding dialog's submit (mode 2) binds this device's guest to the account; the user is then reloaded.
        val vm = ViewModelProvider(detail)[DramaDetailViewModel::class.java]
        val account = "b${System.nanoTime()}@example.com"
        ViewModelActionLambda(vm, 2)(account, "secret123")
        Screens.until { runBlocking { accounts.fetchProfile().getOrNull()?.isBound == true } && !vm.uiState.value.isBinding }
        assertTrue(runBlocking { accounts.fetchProfile().getOrThrow().isBound })
        assertEquals(null, vm.uiState.value.bindingMessage)

        // Logged out, a new guest on this device is shown the device's account instead of binding another.
        DetailActionRunner(vm, 9)()
        runBlocking { accounts.register().getOrThrow() }
        ViewModelActionLambda(vm, 2)("c${System.nanoTime()}@example.com", "secret123")
        Screens.until { vm.uiState.value.deviceAccountHintText != null }
        assertTrue(vm.uiState.value.deviceAccountHintText!!.isNotEmpty())
        assertFalse(runBlocking { accounts.fetchProfile().getOrThrow().isBound })
    }
}
