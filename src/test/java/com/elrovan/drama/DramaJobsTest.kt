package com.elrovan.drama

import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationHelper
import app.ui.main.DialogScreens
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import com.elrovan.ui.screens.player.PlayerActivity
import com.elrovan.ui.screens.player.PlayerViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Drama jobs against the server stand-in: player speed sheet (from the start), rewarded unlock. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    private fun player(dramaId: Long, episode: Int): PlayerActivity {
        val intent = NavigationHelper.createPlayerIntent(app, dramaId, episode, 0, false)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun speedChipsShowTheirSpeeds() {
        // From the start: a home row opens the detail, its episode 1 the player, whose 倍速 opens the speed sheet.
        val main = MainStart.main()
        Screens.until { "热门短剧" in Screens.texts(main) && Screens.click(main, "归来的她") }
        Screens.until { "剧集" in Screens.texts(main) && Screens.click(main, "1") }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next?.component?.className)
        val p = Robolectric.buildActivity(PlayerActivity::class.java, next).setup().get()
        Screens.until { "倍速" in Screens.texts(p) }
        assertTrue(Screens.click(p, "倍速"))
        var chips = emptyList<String>()
        Screens.until { chips = ShadowDialog.getLatestDialog()?.let(DialogScreens::texts).orEmpty(); "1.5x" in chips }
        assertTrue(chips.toString(), chips.containsAll(listOf("0.75x", "正常", "1.25x", "1.5x", "2.0x")))
    }

    @Test
    fun verifiedRewardUnlocksEpisodeAlsoOnReopening() {
        // From the start (consent, SDKs and the ad config, the guest account), then episode 5, past the free ones.
        MainStart.main()
        val p = player(303L, 5)
        Screens.until { "看广告继续" in Screens.texts(p) }
        // The reward ad stand-in shows the ad and reports a verified reward.
        assertTrue(Screens.click(p, "看广告继续"))
        Screens.until(300) { "看广告继续" !in Screens.texts(p) }
        assertFalse(Screens.texts(p).contains("看广告继续"))
        p.finish()

        val again = player(303L, 5)
        val vm = ViewModelProvider(again)[PlayerViewModel::class.java]
        Screens.until { vm.playerState.value.episodes.any { it.episodeNum == 5 && it.isUnlocked } }
        assertTrue(vm.playerState.value.episodes.single { it.episodeNum == 5 }.isUnlocked)
        assertFalse(Screens.texts(again).contains("看广告继续"))
        // Episode 6 was not unlocked.
        assertFalse(vm.playerState.value.episodes.single { it.episodeNum == 6 }.isUnlocked)
    }
}
