package com.elrovan.ad

import adapter.bridge.NativeAdAdapter
import adapter.bridge.NativeAdFunction
import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ads.PlainAd

/**
 * The app's ad managers ask GroMore for a reward, a splash and a feed ad whose units the mediation
 * setting (ttad.mediation.adapters) hands to the app's GDT or Kuaishou adapter; each ad shows the
 * network stand-in's panel and its show / click / reward / close reach the app's callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class GroMoreAdaptersTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private lateinit var activity: Activity
    private lateinit var content: FrameLayout
    private val seen = mutableListOf<String>()

    /** The ad config from the server stand-in, then the policy accepted: the app starts the GroMore SDK. */
    @Before
    fun start() {
        StubBackend.start()
        Screens.until { CSJAdManager.adConfig.value != null }
        (RuntimeEnvironment.getApplication() as ElroVanApp).prefs.prefs.edit().putInt("privacy_policy_version", 20260704).apply()
        Screens.until { CSJAdManager.sdkReady.value }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        content = FrameLayout(activity).also { activity.setContentView(it) }
    }

    @After
    fun clear() { System.clearProperty(TTAdSdk.ADAPTERS) }

    private fun route(unit: String?, adapter: String) {
        seen.clear()
        content.removeAllViews()
        MobclickAgent.EVENTS.clear()
        System.setProperty(TTAdSdk.ADAPTERS, "$unit=$adapter@1001")
    }

    /** The app's own ad event log names the network that GroMore's load info gives for the ad. */
    private fun assertLoadedThrough(adapter: String) {
        val adn = "adn=" + adapter.substringAfterLast('.')
        assertTrue(adapter, MobclickAgent.EVENTS.toList().any { (it.params["error_msg"] as? String)?.contains(adn) == true })
    }

    /** Taps the ad panel ("广告") that the network stand-in shows. */
    private fun tapAd() {
        fun find(v: View): View? = if (v is TextView && v.text == "广告" && v.isShown) v.parent as View
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.performClick()
        Screens.idle()
    }

    private fun reward(adapter: String) {
        route(CSJAdManager.getRewardAdUnitId("comic_reader_reward"), adapter)
        val helper = RewardAdHelper("comic_reader_reward")
        val callback = object : RewardAdHelper.RewardAdCallback {
            override fun onAdLoaded() { seen += "loaded" }
            override fun onAdLoadFailed(code: Int, message: String) { seen += "failed $code $message" }
            override fun onAdShow() { seen += "show" }
            override fun onAdClose() { seen += "close" }
            override fun onAdError(code: Int, message: String) { seen += "error $code" }
            override fun onRewardVerify(rewardVerify: Boolean) { seen += "reward $rewardVerify" }
            override fun onVideoComplete() { seen += "complete" }
        }
        helper.loadAd(callback)
        Screens.until { seen.isNotEmpty() }
        helper.showAd(activity, callback)
        Screens.idle()
        Screens.idle(PlainAd.VIDEO_MS)
        tapAd()
        assertEquals(adapter, listOf("loaded", "show", "complete", "reward true", "close"), seen)
        assertLoadedThrough(adapter)
    }

    private fun splash(adapter: String) {
        route(CSJAdManager.getSplashAdUnitId("splash"), adapter)
        val helper = SplashAdHelper("splash")
        helper.loadAd(activity, 3000, object : SplashAdHelper.SplashAdCallback {
            override fun onAdLoaded() { seen += "loaded"; helper.showAd(activity, content, this) }
            override fun onAdLoadFailed(code: Int, message: String) { seen += "failed $code $message" }
            override fun onAdShow() { seen += "show" }
            override fun onAdClick() { seen += "click" }
            override fun onAdDismiss() { seen += "dismiss" }
        })
        Screens.until { seen.isNotEmpty() }
        Screens.idle()
        tapAd()
        Screens.idle(PlainAd.SPLASH_MS)
        assertEquals(adapter, listOf("loaded", "show", "click", "dismiss"), seen)
        assertLoadedThrough(adapter)
    }

    private fun feed(adapter: String) {
        route(CSJAdManager.getFeedAdUnitId("comic_reader_feed"), adapter)
        FeedAdHelper(activity, "comic_reader_feed").loadAd(callback = object : FeedAdHelper.FeedAdCallback {
            override fun onAdLoaded(view: View) { seen += "loaded"; content.addView(view) }
            override fun onAdLoadFailed(code: Int, msg: String?) { seen += "failed $code $msg" }
            override fun onAdClosed() { seen += "closed" }
        })
        Screens.until { seen.isNotEmpty() }
        Screens.click(activity, "×")
        Screens.idle()
        assertEquals(adapter, listOf("loaded", "closed"), seen)
        assertLoadedThrough(adapter)
    }

    /** The same routine for each network: its reward, splash and feed adapter. */
    @Test
    fun gdtAndKuaishouAdaptersReachTheAppsCallbacks() {
        for ((rewardAdapter, splashAdapter, feedAdapter) in listOf(
            Triple("adapter.bridge.RewardVideoAdFunction", "adapter.bridge.GdtSplashFunction", "ad.task.GdtNativeAdLoader"),
            Triple("app.ads.loader.RewardVideoAdHolder", "app.ads.loader.SplashAdWrapper", "app.ads.loader.KsNativeAdRequester"),
        )) {
            reward(rewardAdapter)
            splash(splashAdapter)
            feed(feedAdapter)
        }
    }

    /** GroMore's 40060 (set the event listener) on a GDT native adapter that holds no ad is skipped, as each other op is. */
    @Test
    fun listenerOpWithoutAnAdIsSkipped() {
        assertNull(NativeAdAdapter().applyFunction(40060, SparseArray<Any>(), Any::class.java))
        assertNull(NativeAdFunction().applyFunction(40060, SparseArray<Any>(), Any::class.java))
    }
}
