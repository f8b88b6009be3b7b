package com.elrovan.ui.screens.player

import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationHelper
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The player's portrait episode panel (EpisodePanelPortrait) picks an episode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerEpisodePanelTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    @Test
    fun episodePanelPicksAnEpisode() {
        val intent = NavigationHelper.createPlayerIntent(RuntimeEnvironment.getApplication(), 303L, 1, 0, false)
        val p = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        Screens.until { "选集" in Screens.texts(p) && vm.playerStateFlow.value.episodes.size >= 3 }
        assertEquals(true, Screens.click(p, "选集"))
        Screens.until { ShadowDialog.getLatestDialog()?.let { DialogScreens.click(it, "3") } == true }
        Screens.until { vm.playerStateFlow.value.currentEpisode == 3 }
        assertEquals(3, vm.playerStateFlow.value.currentEpisode)
    }
}
