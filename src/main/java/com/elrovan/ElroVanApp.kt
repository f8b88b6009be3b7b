package com.elrovan

import android.app.Application
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import app.account.UiStateHolder
import app.attribution.AttributionIdFetcher
import app.domain.DomainManager
import app.download.AppPreferences
import app.signing.SignInterceptor
import app.telemetry.CrashLogger
import app.telemetry.EventTracker
import ads.AdRepository
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.FullscreenAdWatchdog
import com.elrovan.data.api.ApiService
import com.manlecheng.app.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Application: holds the singleton component that the Hilt classes reach through
 * generatedComponent(), loads the ad config and tracks the network. The analytics, crash and ad
 * SDKs start only once the user has accepted the privacy policy version in the splash overlay.
 */
class ElroVanApp : Application(), GeneratedComponentManager<Any> {

    val component: SingletonComponentImpl by lazy { SingletonComponentImpl(ApplicationContextModule(this)) }
    val prefs: AppPreferences get() = component.appPreferencesProvider.get() as AppPreferences
    val privacyPreferences: Lazy<AppPreferences> = lazy { prefs }
    val apiService: ApiService get() = component.apiServiceProvider.get() as ApiService
    val adRepository: AdRepository get() = component.adRepositoryProvider.get() as AdRepository
    val signInterceptor: SignInterceptor get() = component.signInterceptorProvider.get() as SignInterceptor
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Volatile var adRequestBlocked = false
    val isAdRequestBlocked: Boolean get() = adRequestBlocked
    var pendingAdJob: Job? = null
    @JvmField var lastNetworkId: String? = null
    @JvmField @Volatile var networkAvailable = false
    private var sdksStarted = false
    private val consentListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "privacy_policy_version") startSdksIfAgreed()
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        CSJAdManager.setReportDeps(apiService, prefs.getOrCreateDeviceId(), prefs)
        FullscreenAdWatchdog.install(this)
        runCatching {
            val cm = getSystemService(ConnectivityManager::class.java) ?: return@runCatching
            cm.registerDefaultNetworkCallback(NetworkStateCallback(this, cm))
        }
        prefs.prefs.registerOnSharedPreferenceChangeListener(consentListener)
        startSdksIfAgreed()
        appScope.launch { proxyWarmup() }
        appScope.launch { delayedStartup() }
        triggerAdRefresh("app_start", 0L, true, false)
    }

    /** Analytics, crash reporting, attribution and the ad SDK, once the current policy is accepted. */
    fun startSdksIfAgreed() {
        if (sdksStarted || prefs.prefs.getInt("privacy_policy_version", 0) < 20260704) return
        sdksStarted = true
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
        EventTracker.context = this
        EventTracker.enabled = true
        // The app id is the manifest's BUGLY_APPID; the setting elrovan.bugly.url points the crash
        // uploads at another server (the tests: the server stand-in on this machine).
        System.getProperty("elrovan.bugly.url")?.let(CrashReport::setServerUrl)
        CrashReport.initCrashReport(this)
        CrashLogger.context = this
        CrashLogger.enabled = CrashLogger.isMainProcess(this)
        CSJAdManager.attachApplication(this, getString(R.string.app_name))
        val ad = getSharedPreferences("ad_config", 0)
        val appId = ad.getString("csj_app_id", null)
        if (ad.getBoolean("bootstrap_enabled", false) && !appId.isNullOrBlank()) {
            CSJAdManager.init(this, appId, getString(R.string.app_name))
        }
        // The OAID is cached before the attribution context (signWarmup) reports its digest.
        appScope.launch {
            withContext(Dispatchers.IO) { AttributionIdFetcher.fetch(this@ElroVanApp, prefs, apiService) }
            // The sign init reads its frame from the domain config's static domains: fetch that first.
            DomainManager.warmup()
            signWarmup()
        }
    }

    fun onNetworkChanged(cm: ConnectivityManager, network: Network, reason: String, capabilities: NetworkCapabilities?) {
        val caps = capabilities ?: cm.getNetworkCapabilities(network)
        val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val wasAvailable = networkAvailable
        lastNetworkId = network.toString()
        networkAvailable = hasInternet
        UiStateHolder.INSTANCE.setNetworkState(hasInternet)
        if (hasInternet && !wasAvailable && CSJAdManager.adConfig.value == null) {
            triggerAdRefresh(reason, 0L, true, false)
        }
    }

    fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return false
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Polls for the network (NetworkRetryLoop) unless a poll is already running. */
    fun launchAdRefresh(reason: String) {
        if (pendingAdJob?.isActive == true) return
        pendingAdJob = appScope.launch { networkRetryLoop(reason) }
    }

    fun triggerAdRefresh(reason: String, delayMs: Long, showFallback: Boolean, force: Boolean) {
        appScope.launch {
            delay(delayMs)
            if (force || !adRequestBlocked) fetchAdConfig(reason, showFallback)
        }
    }

    suspend fun tryLoadAdConfig(reason: String, awaitResult: Boolean) {
        if (awaitResult) fetchAdConfig(reason, true) else triggerAdRefresh(reason, 0L, true, false)
    }

    fun retryAdConfigLoad(reason: String) = launchAdRefresh(reason)

    fun logEvent(adPlacementId: Any?, eventName: String, showSuccess: Boolean, includeScreen: Boolean) =
        log(adPlacementId, "$eventName success=$showSuccess screen=$includeScreen")

    fun logAdEvent(tag: Any?, message: String) = log(tag, message)

    fun logPlacementEvent(eventType: String, adType: Any?, status: String) = log(adType, "$eventType $status")

    fun trackEvent(tag: Any?, message: String, success: Boolean) = log(tag, "$message success=$success")

    fun logAdPlacementResolutionFailed(message: String) = log("banner", message)

    companion object {
        private const val TAG = "ElroVanApp"

        lateinit var instance: ElroVanApp

        fun app(): ElroVanApp = instance

        fun reportEvent(tag: Any?, message: String) = log(tag, message)

        fun logEvent(tag: Any?, message: String) = log(tag, message)

        fun trackEvent(tag: Any?, message: String) = log(tag, message)

        private fun log(tag: Any?, message: String) {
            Log.i(TAG, "[$tag] $message")
        }
    }
}
