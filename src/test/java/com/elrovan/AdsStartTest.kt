/*
 * Starts the app along MainStart's launcher → splash → main path against StubBackend and checks
 * what start-up wires. The checks cover one blocking dialog and shut gates when the signature is
 * untrusted, no update offer for the installed version, and Umeng and Bugly after consent. They
 * also cover invite-code claiming from the clipboard, the reader's bottom banner, and a feed ad
 * loaded through an adapter named in a system property. The tests share global state, which
 * trustAgain resets after each one.
 */
package com.elrovan

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AccountRepository
import ads.ActivityRepository
import app.dialog.BlockingDialogState
import app.retry.RetryGate
import app.signing.SignatureChecker
import app.signing.SignatureState
import app.telemetry.CrashLogger
import app.update.UpdateManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.FeedAdCache
import com.elrovan.ui.MainActivity
import com.elrovan.ui.screens.MainStart
import com.elrovan.ui.reader.ComicReaderActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Ads, telemetry and integrity from the start: launcher → splash consent → MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    /**
     * Runs after every test, so a failed signature check, a shown blocking dialog, an adapters
     * override or a blocked retry gate does not carry into the next test.
     */
    @After fun trustAgain() {
        SignatureChecker.checkEnabled = true
        SignatureState.challengeState.value = null
        BlockingDialogState.visible.value = false
        System.clearProperty(TTAdSdk.ADAPTERS)
        RetryGate.blockUntilMs.set(0L)
        RetryGate.failureCount.set(0)
    }

    /**
     * Signing state and server are set up before the splash is driven through to MainActivity.
     */
    private fun startMain(trusted: Boolean = true): MainActivity {
        MainStart.sign(trusted)
        StubBackend.start()
        return MainStart.splashToMain()
    }

    @Test
    fun untrustedCertificateShowsOneBlockingDialogAndClosesTheGates() {
        val main = startMain(trusted = false)
        Screens.idle(5_000)
        Screens.texts(main)
        // Main activities of earlier tests stay alive in this JVM and follow the same flows: count this one's.
        val blocking = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().count {
            // A dialog counts only if unwrapping its context through ContextWrapper.baseContext
            // reaches this test's activity.
            it.isShowing && shadowOf(it).title == "运行环境异常" &&
                generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === main }
        }
        // Exactly one: a second blocking dialog on the same activity fails here.
        assertEquals(1, blocking)
        // The gates: SignatureChecker is switched off and challengeFlow holds a value.
        assertFalse(SignatureChecker.checkEnabled)
        assertNotNull(SignatureState.challengeFlow.value)
    }

    @Test
    fun updateCheckOffersNothingForTheInstalledVersion() {
        val main = startMain()
        // Waits for status_over in prefs before reading updateState; null there means nothing was
        // offered.
        Screens.until { main.prefsHolder.prefs.contains("status_over") }
        assertTrue(main.prefsHolder.prefs.contains("status_over"))
        assertNull(UpdateManager.updateState.value)
    }

    @Test
    fun consentStartsUmengAndBugly() {
        startMain()
        assertTrue(UMConfigure.getInitStatus())
        CrashLogger.putUserData("reader", "101")
        // Reading the value back through CrashReport shows that CrashLogger's data reached Bugly.
        assertEquals("101", CrashReport.getUserData(app, "reader"))
    }

    @Test
    fun clipboardInviteLinkIsClaimedOnceTheGuestAccountExistsAndOtherTextIsNot() = runBlocking {
        StubBackend.start()
        val promote = app.component.activityRepositoryProvider.get() as ActivityRepository
        // A fixed inviter device registers an account, and its promote info supplies the share
        // link.
        app.prefs.prefs.edit().putString("device_id", "inviter-device-0001").commit()
        (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow()
        val link = promote.fetchPromoteInfo().getOrThrow().shareUrl
        fun invitee(device: String, copied: String): MainActivity {
            // Each invitee clears the session and takes its own device id, so startMain makes a
            // new guest; the clipboard is filled before the start.
            app.prefs.clearUserSession()
            app.prefs.prefs.edit().putString("device_id", device).commit()
            app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("邀请链接", copied))
            return startMain().also { main -> Screens.until { main.prefsHolder.token != null } }
        }
        // Another site's link holds no invite code, even with a code parameter: nothing is posted for it.
        invitee("invitee-device-0001", "https://example.com/login/callback?code=8f3a2b1c9d")
        // The app's own copied link (…/invite?code=…) is claimed by its code.
        invitee("invitee-device-0002", link)
        // Runs under the latest invitee's session and is true once the server reports that its
        // invite code can no longer be claimed.
        val claimed = { runBlocking { promote.fetchPromoteInfo().getOrNull()?.canClaimInviteCode == false } }
        Screens.until(done = claimed)
        assertTrue(claimed())
        // No 邀请码无效 toast: neither copied text led to a rejected claim.
        assertFalse(ShadowToast.showedToast("邀请码无效"))
    }

    @Test
    fun readerShowsItsBannerAtTheFoot() {
        val main = startMain()
        // The reader is built only once the ad SDK is ready.
        Screens.until { CSJAdManager.isSdkReady() }
        val intent = Intent(main, ComicReaderActivity::class.java).putExtra("comic_id", 101L).putExtra("chapter_num", 1)
        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java, intent).setup().get()
        val root = reader.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The banner is a direct child of the root that is exactly a FrameLayout, shown, not
        // empty, and laid out with gravity BOTTOM.
        val banner = { (0 until root.childCount).map(root::getChildAt).any {
            it.javaClass == FrameLayout::class.java && it.isShown && (it as ViewGroup).childCount > 0 &&
                (it.layoutParams as FrameLayout.LayoutParams).gravity == Gravity.BOTTOM } }
        Screens.until(done = banner)
        assertTrue(banner())
    }

    @Test
    fun expressFeedLoadsThroughTheGroMoreAdapter() {
        val main = startMain()
        Screens.until { CSJAdManager.isSdkReady() && CSJAdManager.getFeedAdUnitId("discover") != null }
        // Maps the discover unit id to an adapter; invalidate drops any cached view, so preload
        // must load anew through that adapter.
        System.setProperty(TTAdSdk.ADAPTERS, CSJAdManager.getFeedAdUnitId("discover") + "=adapter.bridge.BannerAdFunction@gdt-feed")
        FeedAdCache.invalidate("discover")
        FeedAdCache.preload(main, "discover")
        Screens.until { FeedAdCache.getCachedView("discover") != null }
        assertNotNull(FeedAdCache.getCachedView("discover"))
    }
}
