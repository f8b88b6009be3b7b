/*
 * Holds app-wide ad state for the TTAdSdk. A backend AdConfigResponse arrives through
 * updateConfig, which stores the config and strategy, persists the cache-ad limits and
 * entitlements, and starts SDK initialization once a supported slot and an app id exist.
 * Initialization runs on the main looper, guarded by the isInitialized and isInitializing flags,
 * and publishes its outcome through sdkReady. Scene lookups pick an AdConfig by numeric type code
 * and trimmed scene key, and the isXAdEnabled checks combine the global switch, ad-free windows,
 * strategy flags and reader pure mode. Ad events reach the backend only after setReportDeps
 * supplies an ApiService.
 */
package com.elrovan.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.AdConfig
import com.elrovan.data.model.AdConfigResponse
import com.elrovan.data.model.AdLogResult
import com.elrovan.data.model.AdStrategy
import app.download.AdEntitlementManager
import app.download.AppPreferences
import app.download.DownloadAdKt.kv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.telemetry.EventTracker

/**
 * 穿山甲广告管理器
 *
 * 负责穿山甲 SDK 的初始化、广告配置解析和位置控制。
 *
 * 支持 6 种广告场景：
 * - 开屏 (splash)
 * - 信息流 (feed)
 * - 激励视频 (reward)
 * - 横幅 (banner)
 * - 插屏 (interstitial)
 * - Draw 信息流 (draw)
 */
object CSJAdManager {

    /**
     * SDK identifier constant exposed to callers; nothing in this object reads it.
     */
    const val SDK_CSJ = 2

    /**
     * Fallback app id used by resolveCsjAppId whenever the strategy carries no non-blank csjAppId.
     */
    private const val DEFAULT_CSJ_APP_ID = "YOUR_CSJ_APP_ID"
    private const val TAG = "CSJAdManager"

    private val comicFeedSceneKeys = setOf("home_comic", "comic_detail_feed", "comic_reader_feed", "read_end_saw")
    private val comicBannerSceneKeys = setOf("comic_reader_banner", "read_end_top")
    /**
     * Scene keys, compared after trimming, whose reward ads shouldSkipRewardAd may suppress for
     * daily or invite ad-free users.
     */
    private val comicRewardSceneKeys = setOf("comic_reader_reward")
    /**
     * Set only by the SDK start success callback; getAdManager, getAdNative and isSdkReady all
     * return nothing useful until it is true.
     */
    private var isInitialized = false
    /**
     * Blocks re-entry between init and the start callback; both callbacks clear it so a failed
     * start can be retried.
     */
    private var isInitializing = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private var appName: String = "ElroVan"
    private var debugMode: Boolean = false

    /**
     * Epoch millis until which ads are suppressed; 0 or any past value means no timed ad-free
     * window.
     */
    private var freeAdUntilMillis: Long = 0

    private val _sdkReady = MutableStateFlow(false)
    val sdkReady: StateFlow<Boolean> = _sdkReady.asStateFlow()

    private val _adConfig = MutableStateFlow<AdConfigResponse?>(null)
    val adConfig: StateFlow<AdConfigResponse?> = _adConfig.asStateFlow()

    private val _strategy = MutableStateFlow<AdStrategy?>(null)
    val strategy: StateFlow<AdStrategy?> = _strategy.asStateFlow()

    // ---- Report dependencies ----
    private var apiService: ApiService? = null
    /**
     * SupervisorJob keeps one failed report from cancelling the other launched reports; IO
     * dispatcher keeps network calls off the caller's thread.
     */
    private val reportScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Provide report dependencies so ad events can be sent to the backend.
     */
    fun setReportDeps(api: ApiService, devId: String, preferenceManager: AppPreferences? = null) {
        // Until this runs, logAdEvent and settleReward return immediately without tracking or
        // reporting anything.
        apiService = api
        deviceId = devId
        // A null preferenceManager keeps the previously stored one instead of clearing it, so
        // getRewardUserId keeps its logged-in id.
        if (preferenceManager != null) CSJAdManager.preferenceManager = preferenceManager
    }

    /**
     * Report an ad lifecycle event to the backend.
     * Runs in a fire-and-forget coroutine (never blocks the caller).
     * After a successful report, entitlements in the response are saved.
     */
    fun logAdEvent(
        adType: String,
        position: String,
        event: String,
        adUnitId: String = "",
        errorMsg: String = "",
        rewardScene: String? = null,
        transId: String? = null,
    ) {
        // With no ApiService the whole call is a no-op, including the local EventTracker event.
        val api = apiService ?: return
        // Local tracking happens synchronously before the backend report is launched, so it is
        // recorded even if the report later fails.
        EventTracker.trackEvent("ad_event", mapOf(
            "ad_type" to adType,
            "position" to position,
            "event" to event,
            "ad_unit_id" to adUnitId,
            "reward_scene" to rewardScene,
            "error_msg" to errorMsg,
        ))
        // Exceptions from payload building or the request are swallowed, so entitlements are
        // simply not updated on failure.
        reportScope.launch {
            try {
                val body = buildAdEventPayload(
                    deviceId = deviceId,
                    adType = adType,
                    position = position,
                    event = event,
                    adUnitId = adUnitId,
                    errorMsg = errorMsg,
                    rewardScene = rewardScene,
                    transId = transId,
                )
                val resp = api.logAdEvent(body)
                // Only a non-null entitlements block overwrites the stored snapshot; a response
                // without one leaves the previous snapshot intact.
                resp.data?.entitlements?.let { AdEntitlementManager.saveSnapshot(it) }
            } catch (_: Exception) {
                // Silent fail
            }
        }
    }

    /**
     * 广告结算：向后端汇报并**等待**返回的权益快照。
     *
     * @return 结算返回的 [AdLogResult]；失败返回 null
     */
    suspend fun settleReward(
        adType: String,
        position: String,
        event: String,
        adUnitId: String = "",
        errorMsg: String = "",
        rewardScene: String,
        transId: String? = null,
    ): AdLogResult? {
        // Unlike logAdEvent this suspends in the caller's coroutine context, so the caller sees
        // the settled result before continuing.
        val api = apiService ?: return null
        EventTracker.trackEvent("ad_reward_settle", mapOf(
            "ad_type" to adType,
            "position" to position,
            "event" to event,
            "ad_unit_id" to adUnitId,
            "reward_scene" to rewardScene,
            "error_msg" to errorMsg,
        ))
        // Any exception becomes null, so callers cannot tell a network failure from a missing
        // ApiService.
        return try {
            val body = buildAdEventPayload(
                deviceId = deviceId,
                adType = adType,
                position = position,
                event = event,
                adUnitId = adUnitId,
                errorMsg = errorMsg,
                rewardScene = rewardScene,
                transId = transId,
            )
            val resp = api.logAdEvent(body)
            // The snapshot is saved before returning, so state read from AdEntitlementManager
            // right after this call already reflects the settlement.
            resp.data?.entitlements?.let { AdEntitlementManager.saveSnapshot(it) }
            resp.data
        } catch (_: Exception) {
            // Silent fail
            null
        }
    }

    private var preferenceManager: AppPreferences? = null

    internal var deviceId = ""

    /** 获取用于上报的 userId（已登录用原始 id，未登录用 deviceId） */
    fun getRewardUserId(): String {
        val uid = preferenceManager?.userId
        // Positive user ids win; a null, 0 or negative id falls back to deviceId, which is empty
        // until setReportDeps runs.
        return if (uid != null && uid > 0) uid.toString() else deviceId
    }

    /**
     * 初始化穿山甲 SDK。
     */
    @Synchronized
    fun init(app: Application, appId: String, appName: String = "ElroVan", debugMode: Boolean = false) {
        // A repeat call after success only re-publishes readiness, so late subscribers see true.
        if (isInitialized) {
            _sdkReady.value = true
            return
        }
        if (isInitializing) return
        // A blank appId returns before attachApplication, so the stored application, name and
        // debug flag stay unchanged.
        if (appId.isBlank()) return

        attachApplication(app, appName, debugMode)
        // Set before the possible post so a second caller during the hop to the main thread is
        // rejected.
        isInitializing = true

        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { initOnMainThread(app, appId) }
        } else {
            initOnMainThread(app, appId)
        }
    }

    private fun initOnMainThread(application: Application, appId: String) {
        // Re-posts itself if reached off the main looper, so the SDK calls below always run on the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { initOnMainThread(application, appId) }
            return
        }

        // Covers a post that was queued before an earlier start succeeded; it clears the
        // in-progress flag instead of initializing twice.
        if (isInitialized) {
            isInitializing = false
            _sdkReady.value = true
            return
        }

        // Built from appName and debugMode as last stored by attachApplication, not from values
        // passed to init.
        val config = TTAdConfig.Builder()
            .appId(appId)
            .appName(appName)
            .themeStatus(0)
            .titleBarTheme(1)
            .useMediation(true)
            .supportMultiProcess(false)
            .customController(object : TTCustomController() {
                override fun isCanUseLocation(): Boolean = true
                override fun isCanUsePhoneState(): Boolean = true
                override fun isCanUseWriteExternal(): Boolean = true
                override fun isCanUseAndroidId(): Boolean = true
                override fun isCanUseWifiState(): Boolean = true
                override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
                    return object : MediationPrivacyConfig() {
                        override fun isLimitPersonalAds(): Boolean = false
                        override fun isProgrammaticRecommend(): Boolean = true
                    }
                }
            })
            .debug(debugMode)
            .build()

        // init registers the config; start triggers asynchronous startup whose outcome arrives in
        // the callback below.
        TTAdSdk.init(application, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                isInitialized = true
                isInitializing = false
                _sdkReady.value = true
            }
            // Failure leaves isInitialized false and clears isInitializing, so the next
            // updateConfig with a changed config or an explicit init can try again.
            override fun fail(code: Int, msg: String?) {
                isInitializing = false
                _sdkReady.value = false
            }
        })
    }

    /**
     * 绑定 Application，供 SDK 初始化和新安装免广告判断使用。
     */
    var application: Application? = null
        /**
         * Only attachApplication may set this; isNewInstallAdFree and getAdNative read it as their
         * context.
         */
        private set
    fun attachApplication(app: Application, appName: String = "ElroVan", debugMode: Boolean = false) {
        this.application = app
        this.appName = appName
        this.debugMode = debugMode
    }

    /**
     * 从后端广告配置响应更新配置
     */
    fun updateConfig(config: AdConfigResponse) {
        // Skip redundant updates
        if (_adConfig.value == config) return

        _adConfig.value = config
        _strategy.value = config.strategy
        // Limits are written on every accepted config, even when the SDK is already initialized.
        encodeAdLimits(config.strategy)
        AdEntitlementManager.saveSnapshot(config.entitlements)

        // Initialization is attempted only when no init has succeeded or is in flight and an
        // application has been attached.
        if (!isInitialized && !isInitializing && application != null) {
            val appId = resolveCsjAppId(config)
            // shouldInitSdk requires the config enabled, the global switch not off and at least
            // one slot that PureCsjAdConfigPolicy supports.
            if (shouldInitSdk(config) && appId.isNotBlank()) {
                init(application!!, appId, appName, debugMode)
            } else {
                hasAnyAdSlot(config)
            }
        }
    }

    /**
     * Returns null before a successful start so callers never touch the SDK manager too early.
     */
    fun getAdManager(): TTAdManager? {
        if (!isInitialized) return null
        return TTAdSdk.getAdManager()
    }

    // ==================== 位置查询 ====================

    fun getSplashAdUnitId(): String? = _adConfig.value?.splashAd?.adUnitId
    /**
     * The unscoped getters read the fixed per-type slots directly, without scene matching or a
     * support check.
     */
    fun getFeedAdUnitId(): String? = _adConfig.value?.feedAd?.adUnitId
    fun getRewardAdUnitId(): String? = _adConfig.value?.rewardedAd?.adUnitId
    fun getBannerAdUnitId(): String? = _adConfig.value?.bannerAd?.adUnitId
    fun getInterstitialAdUnitId(): String? = _adConfig.value?.interstitialAd?.adUnitId
    fun getDrawAdUnitId(): String? = _adConfig.value?.drawAd?.adUnitId

    /**
     * Type codes passed here match defaultAdForType: 1 splash, 2 feed, 3 banner, 4 reward, 5
     * interstitial, 6 draw.
     */
    fun getSplashAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 1, dramaMode)
    fun getFeedAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 2, dramaMode)
    fun getRewardAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 4, dramaMode)
    fun getBannerAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 3, dramaMode)
    fun getInterstitialAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 5, dramaMode)
    fun getDrawAdConfig(sceneKey: String, dramaMode: Boolean = false): AdConfig? = findAdForScene(sceneKey, 6, dramaMode)

    fun getSplashAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getSplashAdConfig(sceneKey, dramaMode)?.adUnitId
    fun getFeedAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getFeedAdConfig(sceneKey, dramaMode)?.adUnitId
    fun getRewardAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getRewardAdConfig(sceneKey, dramaMode)?.adUnitId
    fun getBannerAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getBannerAdConfig(sceneKey, dramaMode)?.adUnitId
    fun getInterstitialAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getInterstitialAdConfig(sceneKey, dramaMode)?.adUnitId
    fun getDrawAdUnitId(sceneKey: String, dramaMode: Boolean = false): String? = getDrawAdConfig(sceneKey, dramaMode)?.adUnitId

    fun shouldSkipRewardAd(sceneKey: String): Boolean {
        // Trimming lets a key like " comic_reader_reward " match the set.
        val normalized = normalizeSceneKey(sceneKey)
        return normalized in comicRewardSceneKeys &&
            (ComicReaderAdHelper.isDailyAdFree() || ComicReaderAdHelper.isInviteRewardFree())
    }

    fun shouldSkipFeedAd(sceneKey: String): Boolean {
        // The sceneKey argument is ignored; pure mode suppresses feed ads in every scene.
        return ComicReaderAdHelper.isPureModeActive()
    }

    fun shouldSkipBannerAd(sceneKey: String): Boolean {
        return ComicReaderAdHelper.isPureModeActive()
    }

    fun shouldSkipInterstitialAd(): Boolean {
        return ComicReaderAdHelper.isPureModeActive()
    }

    // ==================== 开关检查 ====================

    fun isSplashAdEnabled(): Boolean = isAdEnabled() && _strategy.value?.let { it.enableSplashAd } != false && _adConfig.value?.splashAd != null && !isNewInstallAdFree()
    /**
     * A null strategy counts as enabled because only an explicit false fails the != false test.
     */
    fun isFeedAdEnabled(): Boolean = isAdEnabled() && _strategy.value?.let { it.enableFeedAd } != false && _adConfig.value?.feedAd != null && !isNewInstallAdFree()
    /**
     * Reward ads, unlike the other types, are not blocked by the new-install window.
     */
    fun isRewardAdEnabled(): Boolean = isAdEnabled() && _strategy.value?.let { it.enableRewardAd } != false && _adConfig.value?.rewardedAd != null
    fun isBannerAdEnabled(): Boolean = isAdEnabled() && _strategy.value?.let { it.enableBannerAd } != false && _adConfig.value?.bannerAd != null && !isNewInstallAdFree()
    /**
     * The pure-mode flag is passed to the policy here, while the unscoped splash, feed, banner and
     * draw checks ignore pure mode.
     */
    fun isInterstitialAdEnabled(): Boolean = InterstitialAdEligibilityPolicy.isEnabled(
        isAdEnabled = isAdEnabled(),
        isNewInstallAdFree = isNewInstallAdFree(),
        isStrategyEnabled = _strategy.value?.let { it.enableInterstitialAd } != false,
        hasConfig = _adConfig.value?.interstitialAd != null,
        isPureModeActive = ComicReaderAdHelper.isPureModeActive(),
    )
    fun isDrawAdEnabled(): Boolean = isAdEnabled() && _strategy.value?.let { it.enableDrawAd } != false && _adConfig.value?.drawAd != null && !isNewInstallAdFree()

    fun isSplashAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean = isAdEnabled() && !isNewInstallAdFree() && _strategy.value?.let { it.enableSplashAd } != false && getSplashAdConfig(sceneKey, dramaMode) != null
    fun isFeedAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean = isAdEnabled() && !isNewInstallAdFree() && _strategy.value?.let { it.enableFeedAd } != false && !shouldSkipFeedAd(sceneKey) && getFeedAdConfig(sceneKey, dramaMode) != null
    /**
     * The reward skip check runs first, so daily or invite ad-free users in comic reward scenes
     * get false before the config is consulted.
     */
    fun isRewardAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean = !shouldSkipRewardAd(sceneKey) && isAdEnabled() && _strategy.value?.let { it.enableRewardAd } != false && getRewardAdConfig(sceneKey, dramaMode) != null
    fun isBannerAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean = isAdEnabled() && !isNewInstallAdFree() && _strategy.value?.let { it.enableBannerAd } != false && !shouldSkipBannerAd(sceneKey) && getBannerAdConfig(sceneKey, dramaMode) != null
    fun isInterstitialAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean {
        return InterstitialAdEligibilityPolicy.isEnabled(
            isAdEnabled = isAdEnabled(),
            isNewInstallAdFree = isNewInstallAdFree(),
            isStrategyEnabled = _strategy.value?.let { it.enableInterstitialAd } != false,
            hasConfig = getInterstitialAdConfig(sceneKey, dramaMode) != null,
            isPureModeActive = ComicReaderAdHelper.isPureModeActive(),
        )
    }
    /**
     * Draw ads are not gated by pure mode in either the scoped or unscoped check.
     */
    fun isDrawAdEnabled(sceneKey: String, dramaMode: Boolean = false): Boolean = isAdEnabled() && !isNewInstallAdFree() && _strategy.value?.let { it.enableDrawAd } != false && getDrawAdConfig(sceneKey, dramaMode) != null

    fun isAdEnabled(): Boolean {
        // No config yet means no ads of any kind.
        val cfg = _adConfig.value ?: return false
        if (!cfg.enabled) return false
        // A null strategy does not block ads; only an explicit false global switch does.
        if (_strategy.value?.adGlobalSwitch == false) return false
        return !isAdFree()
    }

    /**
     * Mode 1 also needs draw ads enabled; with draw ads disabled the drama mode reads as off.
     */
    fun isDramaAdMode(): Boolean =
        _strategy.value?.let { it.dramaAdMode == 1 } == true && isDrawAdEnabled()

    fun isDramaTimedGateMode(): Boolean =
        _strategy.value?.let {
            // Mode 2 needs ads enabled plus an explicit strategy whose global switch and reward
            // flag are both true; a null strategy yields false.
            it.dramaAdMode == 2 &&
                isAdEnabled() &&
                it.adGlobalSwitch &&
                it.enableRewardAd
        } == true

    /**
     * Episodes count as unlocked exactly when drama ad mode 1 is active.
     */
    fun areDramaEpisodesUnlocked(): Boolean {
        return isDramaAdMode()
    }

    private fun shouldInitSdk(response: AdConfigResponse): Boolean {
        // Mirrors isAdEnabled's switch checks, without the ad-free window, so SDK startup does not
        // depend on the user's ad-free state.
        if (!response.enabled || response.strategy?.adGlobalSwitch == false) return false
        val appId = resolveCsjAppId(response)
        return appId.isNotBlank() && hasAnyCsjAdSlot(response)
    }

    private fun resolveCsjAppId(response: AdConfigResponse?): String =
        response?.strategy?.csjAppId
            ?.takeIf { it.isNotBlank() }
            ?: DEFAULT_CSJ_APP_ID

    /**
     * Counts any fixed slot regardless of SDK, plus list entries with status 1 and a non-blank
     * unit id.
     */
    private fun hasAnyAdSlot(response: AdConfigResponse): Boolean =
        response.rewardedAd != null ||
            response.interstitialAd != null ||
            response.splashAd != null ||
            response.bannerAd != null ||
            response.feedAd != null ||
            response.drawAd != null ||
            response.ads.any { it.status == 1 && it.adUnitId.isNotBlank() }

    private fun hasAnyCsjAdSlot(response: AdConfigResponse): Boolean {
        val fixedSlots = listOf(
            response.rewardedAd,
            response.interstitialAd,
            response.splashAd,
            response.bannerAd,
            response.feedAd,
            response.drawAd,
        ).filterNotNull()
        // Fixed slots are checked first; the ad list is only scanned if none of them is supported.
        if (fixedSlots.any { PureCsjAdConfigPolicy.isSupported(it.adSdk, it.status, it.adUnitId) }) return true

        return response.ads.any { PureCsjAdConfigPolicy.isSupported(it.adSdk, it.status, it.adUnitId) }
    }

    private fun findAdForScene(
        sceneKey: String,
        adType: Int,
        dramaMode: Boolean,
    ): AdConfig? {
        val normalizedSceneKey = normalizeSceneKey(sceneKey)
        // The first entry matching both type code and scene key wins; later duplicates are
        // ignored.
        val direct = _adConfig.value?.ads.orEmpty().firstOrNull {
            it.adType == adType && it.keyName == normalizedSceneKey
        }
        // A scene-specific slot that is not supported disables the scene instead of falling back.
        if (direct != null) {
            // Example: a feed entry for "home_comic" that fails the support check returns null
            // even in drama mode.
            return direct.takeIf {
                PureCsjAdConfigPolicy.isSupported(it.adSdk, it.status, it.adUnitId)
            }
        }
        // Without a scene entry, only drama mode falls back to the fixed slot for the type;
        // otherwise the scene has no ad.
        val fallback = if (dramaMode) defaultAdForType(adType) else null
        return fallback
    }

    private fun defaultAdForType(adType: Int): AdConfig? {
        val cfg = _adConfig.value ?: return null
        return when (adType) {
            1 -> cfg.splashAd
            2 -> cfg.feedAd
            3 -> cfg.bannerAd
            4 -> cfg.rewardedAd
            5 -> cfg.interstitialAd
            6 -> cfg.drawAd
            else -> null
        }?.takeIf {
            // The fixed fallback passes the same support check as scene entries, so an unsupported
            // default still yields null.
            PureCsjAdConfigPolicy.isSupported(it.adSdk, it.status, it.adUnitId)
        }
    }

    private fun normalizeSceneKey(sceneKey: String): String = sceneKey.trim()

    private fun encodeAdLimits(
        strategy: AdStrategy?,
    ) {
        // Missing strategy or field defaults to 5 ads per day; negatives clamp to 0, so -3 is
        // stored as 0.
        val maxAdsPerDay = strategy?.comicCacheDailyAdLimit ?: 5
        kv().encode("max_ads_per_day", if (maxAdsPerDay < 0) 0 else maxAdsPerDay)
        // Cooldown defaults to 120 seconds and clamps the same way before being stored under
        // ad_cooldown_secs.
        val cooldownSeconds = strategy?.comicCacheAdCooldownSecs ?: 120
        kv().encode("ad_cooldown_secs", if (cooldownSeconds < 0) 0 else cooldownSeconds)
    }

    // ==================== 状态管理 ====================

    fun isAdFree(): Boolean =
        freeAdUntilMillis > 0 && System.currentTimeMillis() < freeAdUntilMillis

    fun updateFreeAdUntil(freeAdUntilMillis: Long) {
        // The new value replaces any earlier window outright, so a shorter end time shortens an
        // active window.
        CSJAdManager.freeAdUntilMillis = freeAdUntilMillis
        isAdFree()
    }

    /**
     * 首次安装后 N 分钟内免广告。
     */
    fun isNewInstallAdFree(): Boolean {
        val strategy = _strategy.value ?: return false
        val newUserDay = strategy.newUserDay
        // A zero or negative newUserDay disables the new-install window whatever newUserAdFree
        // says.
        if (newUserDay <= 0) return false
        // Without an attached application the server flag newUserAdFree decides.
        val ctx = application ?: return strategy.newUserAdFree
        // Any package lookup failure yields 0, which falls through to the server flag below.
        val firstInstallMs = runCatching {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                ctx.packageManager.getPackageInfo(
                    ctx.packageName,
                    android.content.pm.PackageManager.PackageInfoFlags.of(0L),
                ).firstInstallTime
            else
                @Suppress("DEPRECATION") ctx.packageManager.getPackageInfo(ctx.packageName, 0).firstInstallTime
        }.getOrDefault(0L)
        if (firstInstallMs <= 0L) return strategy.newUserAdFree
        // newUserDay is compared as minutes: installed 10 minutes ago with newUserDay 30 gives
        // elapsedMin 10, so the window is still active.
        val elapsedMin = (System.currentTimeMillis() - firstInstallMs) / 60_000L
        val isNewUser = elapsedMin < newUserDay
        return isNewUser
    }

    /**
     * Task and comic content ad-free states both follow the comic reader's daily ad-free state.
     */
    fun isTaskAdFree(): Boolean = ComicReaderAdHelper.isDailyAdFree()
    fun isComicContentAdFree(): Boolean = ComicReaderAdHelper.isDailyAdFree()
    fun isDramaContentAdFree(): Boolean = false
    /**
     * Only quest value 1 enables the task square; a missing strategy or any other value disables
     * it.
     */
    fun isTaskSquareEnabled(): Boolean = _strategy.value?.quest == 1  // 0=关, 1=开

    /**
     * Reports successful start only; unlike sdkReady it cannot be observed for changes.
     */
    fun isSdkReady(): Boolean = isInitialized

    /**
     * 创建穿山甲广告位加载器。
     */
    fun getAdNative(context: Context? = null): TTAdNative? {
        if (!isInitialized) return null
        // A given context is unwrapped toward its Activity; a null context falls back to the
        // attached application, which may itself be null.
        val resolvedContext = context?.resolveAdContext() ?: application
        return TTAdSdk.getAdManager().createAdNative(resolvedContext)
    }

    private fun Context.resolveAdContext(): Context? {
        var current: Context? = this
        // Example: a theme wrapper around an Activity returns that Activity; a chain with no
        // Activity returns its innermost non-wrapper context.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return current
    }
}
