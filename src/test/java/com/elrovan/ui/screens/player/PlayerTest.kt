package com.elrovan.ui.screens.player

import app.navigation.NavigationHelper
import com.elrovan.Screens
import com.elrovan.StubBackend
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** An episode opened the way the history and detail screens open it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    @Test
    fun episodeOpensWithItsDrama() {
        val intent = NavigationHelper.createPlayerIntent(RuntimeEnvironment.getApplication(), 303L, 1, 0, false)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        var texts = emptyList<String>()
        Screens.until { texts = Screens.texts(player); texts.any { "外卖员的逆袭" in it } }
        Screens.png(player, File(System.getProperty("app.screens", "target/screens"), "4-player.png"))
        println("[4-player] " + texts.joinToString(" | "))
        assertTrue(texts.any { "外卖员的逆袭" in it })
    }
}
