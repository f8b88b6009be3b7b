package com.elrovan.ui

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import ads.AccountRepository
import ads.ActivityRepository
import app.cache.ComicCache
import app.cache.MmkvCache
import app.dialog.BlockingDialogState
import app.download.AppPreferences
import app.model.FeatureFlags
import app.signing.SignInterceptor
import app.signing.SignatureChecker
import app.ui.main.ActivityCreationExtras
import app.ui.main.AdConfigCollectCoroutine
import app.ui.main.FeatureState
import app.ui.main.InterstitialAdListener
import app.ui.main.MainActivityContent
import app.ui.main.ViewModelFactoryProvider
import app.ui.main.delayedInitCoroutine
import app.ui.main.flowCollectCoroutine
import app.ui.main.saveReviewMode
import app.ui.main.signInWarmupCoroutine
import app.ui.main.splashDelayCoroutine
import app.ui.main.startupLoadCoroutine
import com.elrovan.ElroVanApp
import com.elrovan.ad.AdViewModel
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.InterstitialAdManager
import com.elrovan.ad.SplashAdHelper
import com.elrovan.data.api.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cache
import state.AppRuntimeState

/**
 * The main screen: Compose content (MainActivityContent), the start-up loads (integrity and review
 * mode, feature flags, update check, sign warm-up, account sync, ad config), the home
 * interstitial and invite codes from links or the clipboard.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var prefsHolder: AppPreferences
    @Inject lateinit var userSession: AccountRepository
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var signInterceptor: SignInterceptor
    @Inject lateinit var comicCache: ComicCache
    @Inject lateinit var mmkvCache: MmkvCache
    @Inject lateinit var httpCache: Cache

    val userRepository: AccountRepository get() = userSession
    val featureState = mutableStateOf(FeatureState(true, true))
    val runtimeState = mutableStateOf<AppRuntimeState?>(null)
    val retryCount = mutableIntStateOf(0)
    val pendingPromptState = mutableStateOf<String?>(null)
    val pendingNoticeState = mutableStateOf<String?>(null)
    val loadingState = mutableStateOf(0)
    /** Completed once the first frame is up and no splash ad covers it. */
    val jobHolder = CompletableDeferred<Unit>()
    val viewModelLazy = ViewModelLazy(AdViewModel::class, { viewModelStore }, ViewModelFactoryProvider(this), ActivityCreationExtras(this))

    @JvmField var skipNextAd = false
    @JvmField var cachedAppId: String? = null
    @JvmField var pendingClear: Boolean? = null
    @JvmField var interstitialPending = false
    @JvmField var adLoading = false
    @JvmField var adPending = false
    @JvmField var isResumed = false
    @JvmField var ignoreSplash = false
    @JvmField var splashShown = false
    @JvmField var backoffSeconds = 0
    @JvmField var nextAdDueMs = 0L
    @JvmField var launchHandled = false
    @JvmField var intentHandled = false
    @JvmField var clipboardHandled = false
    @JvmField var lastResumeTime = 0L
    @JvmField var lastClipboardCheckTime = 0L
    /** The scheduled home interstitial (restartJobs). */
    @JvmField var coroutineHandle: Job? = null
    private val handledCodes = HashSet<String>()
    private var pendingInviteCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runtimeState.value = AppRuntimeState(prefsHolder.userGender)
        MainActivityContent(this)()
        ignoreSplash = true
        jobHolder.complete(Unit)
        lifecycleScope.launch {
            if (!withContext(Dispatchers.IO) { SignatureChecker.verifyPackageSignature(this@MainActivity) }) {
                SignatureChecker.showSignatureError()
                BlockingDialogState.visible.value = true
            }
        }
        lifecycleScope.launch { saveReviewMode(this@MainActivity) }
        lifecycleScope.launch { fetchFeatureConfig(null) }
        viewModelLazy.value.loadAdConfig()
        lifecycleScope.launch { startupLoadCoroutine() }
        lifecycleScope.launch { signInWarmupCoroutine() }
        lifecycleScope.launch { splashDelayCoroutine(this@MainActivity) }
        lifecycleScope.launch(block = AdConfigCollectCoroutine(this))
        lifecycleScope.launch { flowCollectCoroutine(this@MainActivity) }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intentHandled = false
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        lastResumeTime = System.currentTimeMillis()
        if (adPending && adLoading) showInterstitialIfReady()
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    /** Refreshes the feature gates and publishes which catalogues are open. */
    suspend fun fetchFeatureConfig(reason: String?): Any? {
        FeatureFlags.refreshFlags(0L)
        featureState.value = FeatureState(FeatureFlags.isEnabledOnline("drama"), FeatureFlags.isEnabledOnline("comic"))
        return reason
    }

    /** Same gates again, for the start-up load after the update check is scheduled. */
    suspend fun launchUpdateCheck() {
        fetchFeatureConfig("update_check")
    }

    /**
     * Registers the device's guest account when no token is stored, else refreshes the profile;
     * then claims the invite code read from the clipboard before the first registration.
     */
    suspend fun checkAndSyncAccount() {
        checkClipboard()
        userRepository.register(ifMissing = true).onSuccess {
            pendingInviteCode?.let { pendingInviteCode = null; handleIncomingCode(it, true) }
        }
    }

    /** Loads the home interstitial; InterstitialAdListener decides when it shows. */
    fun preloadInterstitial() {
        if (interstitialPending || isFinishing) return
        interstitialPending = true
        InterstitialAdManager.loadForShow(this, HOME_INTERSTITIAL, InterstitialAdListener(this))
    }

    fun showInterstitialIfReady() {
        if (!isResumed || splashShown || !InterstitialAdManager.isAdReady(HOME_INTERSTITIAL)) {
            adPending = adLoading
            return
        }
        adPending = false
        adLoading = false
        backoffSeconds = 0
        InterstitialAdManager.tryShow(this, {}, HOME_INTERSTITIAL)
    }

    /** Schedules the next home interstitial after the configured delay, backing off after failures. */
    fun restartJobs() {
        coroutineHandle?.cancel()
        if (pendingClear == true || !CSJAdManager.isInterstitialAdEnabled(HOME_INTERSTITIAL)) return
        val delaySec = maxOf(backoffSeconds, CSJAdManager.strategy.value?.homePageInterstitialTime ?: 0)
        backoffSeconds = (backoffSeconds * 2).coerceIn(30, 600)
        nextAdDueMs = System.currentTimeMillis() + delaySec * 1000L
        // Loads after the delay: a load that fails at once calls restartJobs again, backed off.
        coroutineHandle = lifecycleScope.launch {
            delay(delaySec * 1000L)
            preloadInterstitial()
            delayedInitCoroutine("restart")
        }
    }

    /** Stops the interstitial schedule, e.g. while pure (ad-free) mode is on. */
    fun startStreamJob(reason: String) {
        coroutineHandle?.cancel()
        adPending = false
        adLoading = false
    }

    fun handleIncomingCode(code: String, fromClipboard: Boolean) =
        handleIncomingCodeFrom(code, if (fromClipboard) "clipboard" else "link", fromClipboard)

    /** Claims an invite code once per process (POST promote/claim) and shows the server's answer. */
    fun handleIncomingCodeFrom(code: String, source: String, fromClipboard: Boolean) {
        val invite = code.trim().uppercase()
        if (invite.isEmpty() || !handledCodes.add(invite)) return
        if (fromClipboard) clipboardHandled = true else intentHandled = true
        val repository = (application as ElroVanApp).component.activityRepositoryProvider.get() as ActivityRepository
        lifecycleScope.launch {
            repository.claimInviteCode(invite).onSuccess { result ->
                result.message.takeIf { it.isNotBlank() }?.let { Toast.makeText(this@MainActivity, it, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        launchHandled = true
        val code = inviteCodeOf(intent?.data?.toString() ?: intent?.getStringExtra("invite_code"))
        if (code != null && !intentHandled) handleIncomingCodeFrom(code, "link", false)
    }

    /**
     * Before the first registration the clipboard may hold an invite code or invite link copied from
     * another user's share (邀请链接); only its code is kept, claimed once the guest account exists.
     */
    private fun checkClipboard() {
        if (clipboardHandled || !prefsHolder.token.isNullOrEmpty()) return
        lastClipboardCheckTime = System.currentTimeMillis()
        val clip = getSystemService(ClipboardManager::class.java)?.primaryClip ?: return
        if (clip.itemCount == 0) return
        clipboardHandled = true
        pendingInviteCode = inviteCodeOf(clip.getItemAt(0).coerceToText(this)?.toString())
    }

    companion object {
        const val HOME_INTERSTITIAL = "home_page_interstitial"
        private val CODE = Regex("^[A-Za-z0-9]{4,16}$")

        /** An invite link's (the share page /invite) invite_code / code parameter, or the text itself when it looks like a code. */
        fun inviteCodeOf(text: String?): String? {
            val value = text?.trim().orEmpty()
            if (value.contains("://")) {
                val uri = Uri.parse(value)
                if (uri.path?.trimEnd('/')?.endsWith("/invite") != true) return null
                return (uri.getQueryParameter("invite_code") ?: uri.getQueryParameter("code"))?.takeIf { CODE.matches(it) }
            }
            return value.takeIf { CODE.matches(it) }
        }

        @JvmStatic
        fun showInterstitialIfReady(activity: MainActivity) = activity.showInterstitialIfReady()

        @JvmStatic
        fun restartJobs(activity: MainActivity) {
            activity.interstitialPending = false
            activity.restartJobs()
        }

        @JvmStatic
        suspend fun fetchFeatureConfig(activity: MainActivity, reason: String?): Any? = activity.fetchFeatureConfig(reason)

        /** Ends an in-app splash ad: removes its frame, releases the helper and shows a pending interstitial. */
        @JvmStatic
        fun finishSplash(container: ViewGroup, adFrame: FrameLayout, helper: SplashAdHelper, activity: MainActivity) {
            container.removeView(adFrame)
            helper.destroy()
            activity.splashShown = false
            activity.jobHolder.complete(Unit)
            if (activity.adPending) activity.showInterstitialIfReady()
        }
    }
}
