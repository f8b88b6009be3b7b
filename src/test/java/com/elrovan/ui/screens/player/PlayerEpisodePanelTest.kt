/*
 * Robolectric tests that open PlayerActivity for id 303 at episode 1 against StubBackend and read
 * the outcome from its PlayerViewModel. The first test opens the 选集 panel, clicks "3" in the
 * newest dialog and expects currentEpisode to become 3. The second test loads the first episode
 * with its stream URL pointed at an id the server lacks, then expects the state's error text on
 * screen. Each test builds its own activity through player(), after StubBackend.start has run.
 */
package com.elrovan.ui.screens.player

import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationHelper
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The player's portrait episode panel (EpisodePanelPortrait) picks an episode; a stream that fails shows its error. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerEpisodePanelTest {
    companion object {
        /**
         * Only the access matters: the value is discarded, so StubBackend.server is touched once
         * before any test of the class runs.
         */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private fun player(): PlayerActivity {
        val intent = NavigationHelper.createPlayerIntent(RuntimeEnvironment.getApplication(), 303L, 1, 0, false)
        // Robolectric's setup() takes the activity through create, start and resume, so its view
        // model and screen exist when the test reads them.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun episodePanelPicksAnEpisode() {
        val p = player()
        // The provider keyed on the activity returns the PlayerViewModel stored for it, creating
        // it on first request.
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        // At least three episodes are awaited because the panel is later asked for an item
        // labelled "3".
        Screens.until { "选集" in Screens.texts(p) && vm.playerStateFlow.value.episodes.size >= 3 }
        assertEquals(true, Screens.click(p, "选集"))
        // The click is retried inside the wait because the dialog may not exist or hold its items
        // yet; a null latest dialog counts as not done.
        Screens.until { ShadowDialog.getLatestDialog()?.let { DialogScreens.click(it, "3") } == true }
        Screens.until { vm.playerStateFlow.value.currentEpisode == 3 }
        assertEquals(3, vm.playerStateFlow.value.currentEpisode)
    }

    /** An episode whose stream the server doesn't have (404): the player shows the failure instead of loading on. */
    @Test
    fun aStreamThatFailsShowsItsError() {
        val p = player()
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        Screens.until { vm.playerStateFlow.value.episodes.isNotEmpty() }
        val episode = vm.playerStateFlow.value.episodes.first()
        // Replacing "/303001." with "/303999." points the URL at a stream the server doesn't have;
        // a null videoUrl would make !! throw instead.
        vm.loadEpisode(episode.copy(videoUrl = episode.videoUrl!!.replace("/303001.", "/303999.")))
        // ExoPlayer's threads are loopers that Robolectric runs only when they are idled.
        fun runPlayer() = ShadowLooper.getAllLoopers().filter { it.thread.name.startsWith("ExoPlayer") }
            .forEach { shadowOf(it).idle() }
        // Idling the ExoPlayer loopers on each poll lets the load run and report its failure into
        // the state.
        Screens.until { runPlayer(); vm.playerStateFlow.value.error != null }
        val error = vm.playerStateFlow.value.error
        // The failure message lists the screen texts; the error must both exist and appear
        // verbatim among them.
        assertTrue(Screens.texts(p).toString(), error != null && error in Screens.texts(p))
    }
}
