/*
 * Decides whether an interstitial may be shown, using a per-position enable switch, a shared
 * cooldown and a shared daily cap, and keeps one helper per position loaded ahead of time. The
 * last show time, the day's count and that count's date are loaded lazily from MMKV and written
 * back after each show or close. preload, loadForShow and tryShow each refuse to load or show
 * while any helper reports a showing ad. After tryShow's ad closes or fails, preloading for that
 * position is blocked and then rescheduled after a delay. Positions that cannot preload yet are
 * queued and replayed by a polling coroutine once the SDK is ready.
 */
package com.elrovan.ad

import android.app.Activity
import android.os.SystemClock
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 插页广告管理器 — 负责插页广告的预加载和频控
 *
 * 频控规则：
 * - 全局冷却时间 (adCooldownMins)：两次插页广告之间的最小间隔，默认 30 分钟
 *   - 0 表示不限制，每次都可展示
 * - 每日最大展示次数 (dailyAdLimit)：单日内各广告位插页展示总次数
 *   - 0 表示不限制
 * - 各广告位共享全局冷却和每日次数限制
 *
 * 预加载策略：
 * - 使用业务侧传入的 positionId 创建并复用独立 helper
 * - 关闭当前插页后按广告位延迟预加载
 */
object InterstitialAdManager {

    private const val TAG = "InterstitialAdMgr"
    // 关闭后再次预加载的冷却时间（毫秒）。
    private const val DEFAULT_POST_DISMISS_PRELOAD_DELAY_MS = 3000L
    /**
     * The home page position waits 10 s after a dismiss instead of the default 3 s.
     */
    private const val HOME_POST_DISMISS_PRELOAD_DELAY_MS = 10000L
    private const val MMKV_ID = "interstitial_ad_state"
    private const val KEY_LAST_SHOW_TIME = "last_show_time"
    private const val KEY_SHOW_COUNT = "show_count"
    private const val KEY_SHOW_COUNT_DATE = "show_count_date"
    /**
     * SupervisorJob keeps one failed preload coroutine from cancelling the others. Main.immediate
     * runs launched code in place when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Lazy, so the store is opened on the first state access; MMKV must be initialized before
     * then.
     */
    private val mmkv by lazy { MMKV.mmkvWithID(MMKV_ID) }

    /**
     * Helpers are created on first use of a position string and only dropped by destroy().
     */
    private val helpers = mutableMapOf<String, InterstitialAdHelper>()

    // 每个广告位独立的预加载任务句柄。
    private val preloadJobs = mutableMapOf<String, Job>()

    // 记录最近一次展示或关闭插页的时间（毫秒）。
    private var lastShowTime: Long = 0L

    // 当前日期展示总次数。
    private var showCount: Int = 0

    // 记录计数归属日期，跨天后自动清零。
    private var showCountDate: String = ""

    // MMKV 状态是否已从磁盘恢复到内存缓存。
    private var stateRestored = false

    // 跳过下一次符合条件的插页展示
    private var skipNextEligibleShow: Boolean = false

    // SDK 未就绪或缺少可用 Activity 时等待补发预加载的广告位。
    private val pendingPreloadPositions = linkedSetOf<String>()
    /**
     * Ensures that only one SDK-polling coroutine runs at a time.
     */
    private var sdkRetryObserverStarted = false

    // 按广告位记录最近可用 Activity 的弱引用
    private val preloadActivityRefs = mutableMapOf<String, WeakReference<Activity>>()

    // 广告位延迟预加载的“最早允许时间”。
    // 这里使用相对时间（不受系统时间调整影响）。
    private val preloadBlockedUntilMs = mutableMapOf<String, Long>()

    private fun dateKeyOf(now: Long): String {
        // A new formatter is built on each call; the key follows the device's default time zone,
        // so the day changes at local midnight.
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(now))
    }

    /**
     * 在首次访问频控状态时恢复 MMKV 中的持久计数。
     */
    private fun ensureStateRestored() {
        // After destroy() clears this flag, the next access reads MMKV again.
        if (stateRestored) {
            return
        }
        lastShowTime = mmkv.decodeLong(KEY_LAST_SHOW_TIME, 0L)
        showCount = mmkv.decodeInt(KEY_SHOW_COUNT, 0)
        // A missing string becomes an empty key, which never equals a formatted date, so the first
        // reset check starts a new day.
        showCountDate = mmkv.decodeString(KEY_SHOW_COUNT_DATE, "") ?: ""
        stateRestored = true
    }

    /**
     * 将当前频控状态写入 MMKV，保证数据在应用重启后依然生效。
     */
    private fun persistState() {
        // Restoring first keeps in-memory defaults from overwriting persisted values that were
        // never loaded.
        ensureStateRestored()
        mmkv.encode(KEY_LAST_SHOW_TIME, lastShowTime)
        mmkv.encode(KEY_SHOW_COUNT, showCount)
        mmkv.encode(KEY_SHOW_COUNT_DATE, showCountDate)
    }

    // 自然日切换后重置当日展示次数。
    private fun resetDailyShowCountIfNeeded(now: Long) {
        ensureStateRestored()
        val today = dateKeyOf(now)
        // Any change in the key resets the count to 0, including a move backwards when the system
        // clock is changed.
        if (showCountDate != today) {
            showCountDate = today
            showCount = 0
            persistState()
        }
    }

    /**
     * 创建或获取指定广告位独立复用的插页广告 helper。
     */
    private fun helperFor(position: String): InterstitialAdHelper {
        return helpers.getOrPut(position) { InterstitialAdHelper() }
    }

    // 任意广告位正在展示插页时，其他广告位不能继续加载/展示。
    private fun hasShowingInterstitial(): Boolean {
        // Scans every helper created so far, whatever its position.
        return helpers.values.any { it.isShowing() }
    }

    private fun isActivityUsable(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        if (activity.isFinishing) {
            return false
        }
        if (activity.isDestroyed) {
            return false
        }
        return true
    }

    /**
     * 记录本次预加载短期 block 的最晚结束时间。
     * 相同 position 只保留更晚的解除时间；delayMs 不大于 0 时直接解除。
     */
    private fun blockPreload(position: String, delayMs: Long, reason: String) {
        // A zero or negative delay lifts any existing block instead of recording one.
        if (delayMs <= 0L) {
            preloadBlockedUntilMs.remove(position)
            return
        }
        // Example: a 3000 ms block at uptime 100000 ends at 103000. A later 10000 ms block at
        // 101000 ends at 111000, and max keeps 111000, so a block is only ever extended.
        val newBlockedUntilMs = SystemClock.uptimeMillis() + delayMs
        val oldBlockedUntilMs = preloadBlockedUntilMs[position] ?: 0L
        preloadBlockedUntilMs[position] = max(oldBlockedUntilMs, newBlockedUntilMs)
    }

    // 取消指定广告位尚未执行的延迟预加载任务。
    private fun cancelScheduledPreload(position: String, reason: String) {
        val job = preloadJobs.remove(position) ?: return
        job.cancel()
    }

    /**
     * 安排一次延迟预加载。
     * 相同 position 的旧任务会被取消。
     */
    private fun schedulePreload(activity: Activity? = null, position: String, delayMs: Long = 0L) {
        cancelScheduledPreload(position, "reschedule")
        // The job is stored under its position so that the next schedule, loadForShow, tryShow or
        // destroy can cancel it.
        preloadJobs[position] = scope.launch {
            if (delayMs > 0) {
                delay(delayMs)
            }
            // Re-enters the full preload path, so a block, a showing ad or an unready SDK is
            // checked again when the delay ends.
            preload(activity, position)
        }
    }

    /**
     * 按广告位配置的 SDK 判断当前是否可以发起预加载。
     */
    private fun isSdkReadyForPreload(position: String): Boolean {
        val positionConfig = CSJAdManager.getInterstitialAdConfig(position)
        val positionAdSdk = positionConfig?.adSdk
        // Readiness depends on the position's configured SDK as well as the shared SDK flag; the
        // policy combines the two.
        return InterstitialSdkReadinessPolicy.isSdkReadyForPreload(
            positionAdSdk,
            CSJAdManager.isSdkReady()
        )
    }

    /**
     * 选择实际执行预加载的 Activity；调用方未传入时使用最近记录的引用。
     */
    private fun resolvePreloadActivity(position: String, activity: Activity?): Activity? {
        if (isActivityUsable(activity)) {
            return activity
        }
        // The weak reference may already be cleared, or its Activity may be finishing or
        // destroyed.
        val cachedActivity = preloadActivityRefs[position]?.get()
        if (isActivityUsable(cachedActivity)) {
            return cachedActivity
        }
        return null
    }

    /**
     * SDK 尚未初始化时先记录待补位，SDK 就绪后逐个回到预加载链路执行，
     * 由预加载链路再次校验广告位开关与 SDK 状态。
     */
    private fun observeSdkReadyForRetry() {
        if (sdkRetryObserverStarted) {
            return
        }
        sdkRetryObserverStarted = true
        scope.launch {
            // Polls every 200 ms with no timeout until the SDK reports ready.
            while (!CSJAdManager.isSdkReady()) {
                delay(200)
            }
            // Snapshot, then clear, so positions queued while the replay runs wait for a new
            // round.
            val positions = pendingPreloadPositions.toList()
            pendingPreloadPositions.clear()
            // Reset before the replay so that a replayed preload which finds the SDK not ready can
            // start a new observer.
            sdkRetryObserverStarted = false
            positions.forEach { position ->
                preload(position = position)
            }
        }
    }

    /**
     * 预加载插页广告
     */
    fun preload(activity: Activity? = null, position: String = "interstitial_cache") {
        if (activity != null) {
            rememberPreloadActivity(position, activity)
        }
        // An unusable passed Activity falls back to the Activity last remembered for this
        // position.
        val safeActivity = resolvePreloadActivity(position, activity)

        // 关闭广告后会短暂 block 预加载。
        val remaining = remainingPreloadBlockMs(position)

        // Still inside a post-dismiss block: the same call is retried exactly when the block ends.
        if (remaining > 0L) {
            schedulePreload(activity, position, remaining)
            return
        }

        // Another position's ad is on screen; retry after this position's post-dismiss delay.
        if (hasShowingInterstitial()) {
            schedulePreload(activity, position, postDismissPreloadDelayMs(position))
            return
        }

        val helper = helperFor(position)
        if (helper.isAdReady()) {
            return
        }
        if (!CSJAdManager.isInterstitialAdEnabled(position)) {
            return
        }
        // Queued positions are replayed through preload, which rechecks the switch and readiness.
        if (!isSdkReadyForPreload(position)) {
            pendingPreloadPositions.add(position)
            observeSdkReadyForRetry()
            return
        }
        // No observer is started here, so this position is replayed only when a later
        // SDK-readiness round drains the queue.
        if (safeActivity == null) {
            // Activity 不可用时写入待补位。
            pendingPreloadPositions.add(position)
            return
        }
        // The callbacks do nothing, so a load's result is only seen later through isAdReady.
        helper.loadAd(safeActivity, position, object : InterstitialAdHelper.InterstitialAdCallback {
            override fun onAdLoaded() {}
            override fun onAdShow() {}
            override fun onAdClose() {}
            override fun onAdError(code: Int, msg: String) {}
            override fun onAdLoadFailed(code: Int, msg: String) {}
        })
    }

    // 记录可用 Activity 引用，供其他触发点补发预加载时复用。
    private fun rememberPreloadActivity(position: String, activity: Activity?) {
        if (activity == null || !isActivityUsable(activity)) {
            return
        }
        preloadActivityRefs[position] = WeakReference(activity)
    }

    // 返回指定广告位关闭后的预加载冷却时间。
    private fun postDismissPreloadDelayMs(position: String): Long {
        // Example: "home_page_interstitial" gets 10000 ms and any other position gets 3000 ms.
        return if (position == "home_page_interstitial") {
            HOME_POST_DISMISS_PRELOAD_DELAY_MS
        } else {
            DEFAULT_POST_DISMISS_PRELOAD_DELAY_MS
        }
    }

    // 返回指定广告位仍需等待的预加载冷却时间，并清理已到期的记录。
    private fun remainingPreloadBlockMs(position: String): Long {
        val blockedUntilMs = preloadBlockedUntilMs[position] ?: return 0L
        // Example: blocked until 103000 at uptime 101500 leaves 1500 ms; at 103000 or later the
        // entry is removed and 0 is returned.
        val remaining = blockedUntilMs - SystemClock.uptimeMillis()
        if (remaining <= 0L) {
            preloadBlockedUntilMs.remove(position)
            return 0L
        }
        return remaining
    }

    /**
     * 检查插页广告是否准备就绪
     */
    fun isAdReady(position: String): Boolean {
        // This creates an empty helper if the position has none yet.
        return helperFor(position).isAdReady()
    }

    /**
     * 加载指定广告位插页广告，由调用方处理广告展示。
     * 只有广告位开关开启时才会发起请求。
     */
    fun loadForShow(
        activity: Activity,
        position: String = "home_page_interstitial",
        callback: InterstitialAdHelper.InterstitialAdCallback
    ) {
        rememberPreloadActivity(position, activity)
        // 取消该广告位待执行的延迟预加载。
        cancelScheduledPreload(position, "load_for_show")
        val helper = helperFor(position)
        // A cached ad triggers onAdLoaded at once, before this method returns; showing is left to
        // the caller.
        if (helper.isAdReady()) {
            // 缓存已准备好时直接通知上层进行展示。
            callback.onAdLoaded()
            return
        }
        // 其他广告位展示插页时不再加载。
        if (hasShowingInterstitial()) {
            callback.onAdLoadFailed(code = -1, msg = "Another interstitial is showing")
            return
        }
        // 指定广告位关闭插页时直接拦截。
        val allowed = CSJAdManager.isInterstitialAdEnabled(position)
        if (!allowed) {
            callback.onAdLoadFailed(code = -1, msg = "Interstitial disabled for position=$position")
            return
        }
        val positionConfig = CSJAdManager.getInterstitialAdConfig(position)
        val positionAdSdk = positionConfig?.adSdk
        // This uses the policy's position check rather than the preload check that preload() uses.
        if (!InterstitialSdkReadinessPolicy.isSdkReadyForPosition(
                positionAdSdk,
                CSJAdManager.isSdkReady()
            )
        ) {
            // SDK 初始化完成后再由补位任务加载。
            pendingPreloadPositions.add(position)
            observeSdkReadyForRetry()
            // The caller gets a failure now; the queued retry only refills the cache and never
            // calls this callback.
            callback.onAdLoadFailed(code = -1, msg = "SDK not ready")
            return
        }
        helper.loadAd(activity, position, callback)
    }

    /**
     * 尝试显示插页广告。
     * 由调用方决定是否在 onDismiss 中处理 finish()。
     * @param position 广告位置标识，用于后台频控（exit_app/reader_chapter/home_page_interstitial/...）
     * @return true=广告已展示，false=不满足条件未展示
     */
    fun tryShow(
        activity: Activity,
        onDismiss: () -> Unit,
        position: String = "exit_app",
        checkCooldown: Boolean = true
    ): Boolean {
        rememberPreloadActivity(position, activity)
        // 手动触发展示时先清理当前广告位待执行的延迟预加载。
        cancelScheduledPreload(position, "try_show")
        val hasShowing = hasShowingInterstitial()
        val adReady = helperFor(position).isAdReady()
        val pureModeActive = ComicReaderAdHelper.isPureModeActive()
        if (hasShowing) {
            // 其他广告位插页仍在展示时不展示。
            return false
        }
        // The skip flag is used up here, before the pure-mode, switch, cooldown and daily-cap
        // checks, so it is spent even if one of those checks would also have blocked this show.
        if (skipNextEligibleShow) {
            // 跳过一次符合条件的插页展示。
            skipNextEligibleShow = false
            return false
        }
        if (ComicReaderAdHelper.isPureModeActive()) {
            return false
        }
        val globalFrequencyEnabled = CSJAdManager.isInterstitialAdEnabled(position)
        if (!globalFrequencyEnabled) {
            return false
        }

        // 全局冷却时间：两次广告之间的最小间隔
        // -1 或 0：不限制，每次都可展示
        // >0：至少间隔指定分钟数
        if (checkCooldown) {
            // With checkCooldown false, only the cooldown is skipped; the daily cap still applies.
            val remaining = getRemainingCooldownMs()
            if (remaining > 0) {
                val cooldownMs = (CSJAdManager.strategy.value?.adCooldownMins ?: 30) * 60 * 1000L
                val elapsed = (cooldownMs - remaining) / 1000
                val cooldown = cooldownMs / 1000
                return false
            }
        }

        // 每日最大展示总次数（跨天重置）
        val now = System.currentTimeMillis()
        // Resetting before the comparison ensures the first call of a new day counts from 0.
        resetDailyShowCountIfNeeded(now)
        // A missing strategy gives 0, which turns the daily cap off.
        val dailyLimit = CSJAdManager.strategy.value?.dailyAdLimit ?: 0
        // 每日上限用于控制一天内的总曝光量。
        if (dailyLimit > 0 && showCount >= dailyLimit) {
            return false
        }

        val helper = helperFor(position)
        // An ad that is not ready triggers a load and this call returns false; a later call can
        // show it.
        if (!helper.isAdReady()) {
            preload(activity, position)
            return false
        }
        val showStartElapsedMs = SystemClock.uptimeMillis()
        // Captured once, so every callback below uses the same delay.
        val postDismissPreloadDelayMs = postDismissPreloadDelayMs(position)
        helper.showAd(activity, position, object : InterstitialAdHelper.InterstitialAdCallback {
            override fun onAdLoaded() {}

            override fun onAdShow() {
                // 真正展示成功后才更新冷却和展示次数。
                val displayTime = System.currentTimeMillis()
                // The display can fall on a different day from the check above, so the date is
                // checked again before counting.
                resetDailyShowCountIfNeeded(displayTime)
                lastShowTime = displayTime
                showCount += 1
                // 持久化频控状态。
                persistState()
            }

            override fun onAdClose() {
                // The close time replaces the show time, so the cooldown runs from the close.
                // Example: with 30 minutes, a close at 12:00 allows the next show at 12:30.
                lastShowTime = System.currentTimeMillis()
                persistState()
                // The block is set before the preload is scheduled; the scheduled preload wakes
                // when the block has just ended and finds it expired.
                blockPreload(position, postDismissPreloadDelayMs, "ad_close")
                onDismiss()
                schedulePreload(null, position, postDismissPreloadDelayMs)
            }

            override fun onAdLoadFailed(code: Int, msg: String) {
                // Load failures and errors leave lastShowTime and showCount unchanged, so they use
                // up no cooldown or daily quota.
                blockPreload(position, postDismissPreloadDelayMs, "show_load_failed")
                onDismiss()
                schedulePreload(null, position, postDismissPreloadDelayMs)
            }

            override fun onAdError(code: Int, msg: String) {
                blockPreload(position, postDismissPreloadDelayMs, "ad_error")
                onDismiss()
                schedulePreload(null, position, postDismissPreloadDelayMs)
            }
        })
        val callElapsedMs = SystemClock.uptimeMillis()
        val callDurationMs = callElapsedMs - showStartElapsedMs
        // true means showAd was called, not that onAdShow has fired.
        return true
    }

    /**
     * 跳过下一次符合条件的插页展示
     */
    fun skipNextEligibleShow() {
        // Cleared by the next tryShow call that gets past the showing-ad check.
        skipNextEligibleShow = true
    }

    /**
     * 获取距离下次可展示插页的剩余冷却时间（毫秒），0 表示当前可展示
     */
    fun getRemainingCooldownMs(now: Long = System.currentTimeMillis()): Long {
        ensureStateRestored()
        val minuteMs = 60 * 1000L
        val cooldownMinutes = CSJAdManager.strategy.value?.adCooldownMins ?: 30
        // A negative setting is treated as 0, which turns off the cooldown.
        val cooldownMs = cooldownMinutes.coerceAtLeast(0) * minuteMs
        if (cooldownMs <= 0L || lastShowTime <= 0L) {
            return 0L
        }
        // Example: 30 minutes with the last show 10 minutes ago gives 1,200,000 ms. If the clock
        // moves back before lastShowTime, the result can exceed the full cooldown.
        return (cooldownMs - (now - lastShowTime)).coerceAtLeast(0L)
    }

    /**
     * 清除所有预加载广告
     */
    fun destroy() {
        // 取消所有延迟预加载任务
        preloadJobs.values.forEach { it.cancel() }
        // Pending jobs are cancelled before the map is cleared, so no delayed preload runs
        // afterwards.
        preloadJobs.clear()
        // 清除所有屏蔽时间记录
        preloadBlockedUntilMs.clear()
        // Each helper is destroyed, then a new one is created on the next use of its position.
        helpers.values.forEach { it.destroy() }
        helpers.clear()
        lastShowTime = 0L
        showCount = 0
        showCountDate = ""
        // Only memory is cleared; MMKV keeps its values and is read again on the next access.
        // Queued positions, remembered Activities and the skip flag are not reset.
        stateRestored = false
    }
}
