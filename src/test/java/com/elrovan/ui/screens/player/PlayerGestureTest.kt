package com.elrovan.ui.screens.player

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationHelper
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The player's vertical swipe (touch events fed to its Compose view) and its landscape controls. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// CSJAdManager keeps the ad config per process and skips an equal one (updateConfig), while each test's app
// data is new: a test that got the config before consent leaves the next one's ad SDK unstarted. The ad test
// sorts first by name, so it runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PlayerGestureTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private fun player(episode: Int): PlayerActivity {
        val intent = NavigationHelper.createPlayerIntent(RuntimeEnvironment.getApplication(), 303L, episode, 0, false)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    private fun composeView(a: Activity): View {
        fun find(v: View): View? = if (v is ViewRootForTest) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!
    }

    /** A finger drag from ([x], [y0]) to ([x], [y1]) in steps of 16 ms. */
    private fun drag(v: View, x: Float, y0: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, t: Long, y: Float) {
            val e = MotionEvent.obtain(down, t, action, x, y, 0)
            v.dispatchTouchEvent(e); e.recycle(); Screens.idle(16)
        }
        send(MotionEvent.ACTION_DOWN, down, y0)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, down + i * 16L, y0 + (y1 - y0) * i / 10)
        send(MotionEvent.ACTION_UP, down + 176L, y1)
    }

    @Test
    fun swipeUpGoesToTheNextEpisode() {
        val p = player(1)
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        Screens.until { vm.playerStateFlow.value.episodes.isNotEmpty() && vm.playerStateFlow.value.currentEpisode == 1 }
        val v = composeView(p)
        drag(v, v.width / 2f, v.height * 0.8f, v.height * 0.2f)
        Screens.until { vm.playerStateFlow.value.currentEpisode == 2 }
        assertEquals(2, vm.playerStateFlow.value.currentEpisode)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeControlsGoToTheNextEpisode() {
        val p = player(1)
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        Screens.until { "下一集" in Screens.texts(p) && vm.playerStateFlow.value.currentEpisode == 1 }
        // One set of controls: no portrait 选集 bar under the landscape row, one 倍速.
        val texts = Screens.texts(p)
        assertEquals(texts.toString(), listOf(false, 1), listOf("选集" in texts, texts.count { it == "倍速" }))
        assertEquals(true, Screens.click(p, "下一集"))
        Screens.until { vm.playerStateFlow.value.currentEpisode == 2 }
        assertEquals(2, vm.playerStateFlow.value.currentEpisode)
    }

    /** Episode 5 is past the free ones: once its reward ad is watched, the landscape controls show again. */
    @Test
    @Config(qualifiers = "land")
    fun landscapeControlsComeBackAfterTheAd() {
        MainStart.main()
        val p = player(5)
        Screens.until { "看广告继续" in Screens.texts(p) }
        assertTrue(Screens.click(p, "看广告继续"))
        Screens.until(300) { "看广告继续" !in Screens.texts(p) }
        Screens.until { "下一集" in Screens.texts(p) }
        assertTrue(Screens.texts(p).toString(), "下一集" in Screens.texts(p))
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeDragUpOnTheLeftRaisesTheBrightness() {
        val p = player(1)
        val vm = ViewModelProvider(p)[PlayerViewModel::class.java]
        Screens.until { vm.playerStateFlow.value.episodes.isNotEmpty() }
        val v = composeView(p)
        // The window's brightness is unset; the drag starts from the middle level (0.5) and moves it up.
        drag(v, v.width * 0.25f, v.height * 0.7f, v.height * 0.3f)
        Screens.until { p.window.attributes.screenBrightness > 0.5f }
        assertTrue(p.window.attributes.screenBrightness > 0.5f)
    }
}
