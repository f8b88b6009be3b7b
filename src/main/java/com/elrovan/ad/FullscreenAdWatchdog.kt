/*
 * Detects fullscreen ad screens that hang, closes them and reports when they are dismissed. arm
 * starts a session with a fresh generation id and a main-thread heartbeat, then schedules a
 * hard-timeout check and a once-per-second stall check on a background thread. Each scheduled task
 * compares its captured state id with currentArm, so tasks from an older session, or from after
 * disarm or recover, do nothing. Lifecycle callbacks registered by install keep weak references to
 * matching ad activities and to the resumed activity. recover finishes those activities on the
 * main thread and then calls onTimeout. After an ad activity stops or is destroyed, a delayed
 * check reports dismissal only if no ad activity remains.
 */
package com.elrovan.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicLong

/**
 * 全屏广告看门狗（进程级，只监听全屏类广告）
 *
 * 跟踪 SDK 全屏广告 Activity；硬超时（[ArmState.timeoutMs]）或主线程卡顿超过 5s 时，
 * 在主线程 finish 这些 Activity 并回调 [ArmState.onTimeout]。
 */
object FullscreenAdWatchdog : Application.ActivityLifecycleCallbacks {

    private const val TAG = "FullscreenAdWatchdog"
    /**
     * If the last heartbeat is at least this old while an ad activity is showing, the session is
     * recovered.
     */
    private const val MAIN_THREAD_STALL_TIMEOUT_MS = 5_000L
    /**
     * The dismissal check waits this long, so an ad activity resumed in the meantime suppresses
     * the callback.
     */
    private const val SDK_DISMISS_SETTLE_DELAY_MS = 300L
    private const val STALL_CHECK_INTERVAL_MS = 1_000L
    /**
     * With beats every 500 ms and checks every 1000 ms, a stall is noticed between 5000 and about
     * 6000 ms after the last beat.
     */
    private const val HEARTBEAT_INTERVAL_MS = 500L

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Checks run on this thread so they still fire while the main thread is blocked; it is started
     * once and never quit.
     */
    private val workerThread = HandlerThread("fullscreen-ad-watchdog").apply { start() }
    private val workerHandler = Handler(workerThread.looper)

    /**
     * Incremented by arm, disarm and recover; arm also uses the new value as the session id.
     */
    private val generation = AtomicLong(0L)

    @Volatile
    private var currentArm: ArmState? = null

    @Volatile
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Written by the heartbeat on the main thread and read by the stall check on the worker
     * thread, hence volatile.
     */
    @Volatile
    private var lastMainHeartbeatAt: Long = 0L

    /** SDK 全屏广告 Activity 全部关闭后的回调，参数为 Activity 类名。 */
    @Volatile
    private var onSdkFullscreenDismissed: ((String) -> Unit)? = null

    /** 已跟踪的 SDK 全屏广告 Activity 弱引用 */
    private val sdkFullscreenActivities =
        Collections.synchronizedSet(LinkedHashSet<WeakReference<Activity>>())

    @Volatile
    private var installed = false

    /**
     * Reschedules itself every 500 ms while a session is armed and stops on its next run once
     * currentArm is null.
     */
    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            if (currentArm == null) return
            lastMainHeartbeatAt = SystemClock.uptimeMillis()
            mainHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS)
        }
    }

    /**
     * Replaces any earlier session; that session's pending tasks then see a different id and
     * return. A timeoutMs of 0 or less, or hardTimeoutEnabled false, skips the hard timeout, but
     * the stall check still runs.
     */
    fun arm(
        adType: String,
        timeoutMs: Long,
        hardTimeoutEnabled: Boolean = true,
        onTimeout: () -> Unit,
    ) {
        val state = ArmState(
            id = generation.incrementAndGet(),
            adType = adType,
            timeoutMs = timeoutMs,
            hardTimeoutEnabled = hardTimeoutEnabled,
            onTimeout = onTimeout,
        )
        currentArm = state
        // Resets the heartbeat so stall time counts from now, not from a stale value left by an
        // earlier session.
        lastMainHeartbeatAt = SystemClock.uptimeMillis()
        // Removing first keeps a single heartbeat chain when arm is called again.
        mainHandler.removeCallbacks(heartbeatRunnable)
        mainHandler.post(heartbeatRunnable)
        if (hardTimeoutEnabled && timeoutMs > 0) {
            workerHandler.postDelayed({ handleHardTimeout(state) }, timeoutMs)
        }
        workerHandler.postDelayed({ checkMainThreadStall(state) }, STALL_CHECK_INTERVAL_MS)
    }

    /**
     * A null adType disarms any session; otherwise only a session with the same adType is cleared.
     */
    fun disarm(adType: String? = null) {
        val state = currentArm ?: return
        if (adType != null && state.adType != adType) return
        currentArm = null
        generation.incrementAndGet()
        mainHandler.removeCallbacks(heartbeatRunnable)
    }

    fun setOnSdkFullscreenDismissed(callback: ((String) -> Unit)?) {
        onSdkFullscreenDismissed = callback
    }

    private fun handleHardTimeout(state: ArmState) {
        val arm = currentArm ?: return
        if (arm.id != state.id) return
        recover(state, "hard_timeout")
    }

    /**
     * Stall time is measured only while an ad activity is tracked or resumed. Example: last beat
     * at 10000, check at 15200 gives 5200 ≥ 5000, so recover runs with "main_thread_stall_5200ms".
     */
    private fun checkMainThreadStall(state: ArmState) {
        val arm = currentArm ?: return
        if (arm.id != state.id) return
        val current = currentActivityRef?.get()
        val sdkFullscreenVisible = collectSdkFullscreenActivities().isNotEmpty()
        val sdkCurrentFullscreen = current?.let { isSdkFullscreenAdActivity(it) } == true
        if (!sdkFullscreenVisible && !sdkCurrentFullscreen) {
            workerHandler.postDelayed({ checkMainThreadStall(state) }, STALL_CHECK_INTERVAL_MS)
            return
        }
        val stalledMs = SystemClock.uptimeMillis() - lastMainHeartbeatAt
        if (stalledMs >= MAIN_THREAD_STALL_TIMEOUT_MS) {
            recover(state, "main_thread_stall_${stalledMs}ms")
            return
        }
        workerHandler.postDelayed({ checkMainThreadStall(state) }, STALL_CHECK_INTERVAL_MS)
    }

    /**
     * State is cleared on the calling thread before posting, so a hard timeout and a stall check
     * that both fire reach recover once.
     */
    private fun recover(state: ArmState, reason: String) {
        val arm = currentArm ?: return
        if (arm.id != state.id) return
        val current = currentActivityRef?.get()
        val sdkCurrent = current?.takeIf { isSdkFullscreenAdActivity(it) }
        val sdkTracked = collectSdkFullscreenActivities()
        // Joins the resumed ad activity with the tracked ones, dropping duplicates by identity
        // hash.
        val recoverTargets = (listOfNotNull(sdkCurrent) + sdkTracked).distinctBy {
            System.identityHashCode(it)
        }
        val needClosePlacement = recoverTargets.isNotEmpty()
        val timeoutMs = state.timeoutMs
        val targetCount = recoverTargets.size
        currentArm = null
        generation.incrementAndGet()
        mainHandler.removeCallbacks(heartbeatRunnable)
        mainHandler.post {
            // onTimeout is called even when there was nothing to finish.
            if (needClosePlacement) {
                for (activity in recoverTargets) {
                    // runCatching keeps one failing finish from blocking the other activities or
                    // onTimeout.
                    if (activity.isFinishing || activity.isDestroyed) continue
                    runCatching { activity.finish() }
                }
            }
            runCatching { state.onTimeout() }
        }
    }

    /**
     * Any class name containing one of these substrings counts as a fullscreen ad activity.
     */
    private fun isSdkFullscreenAdActivity(activity: Activity): Boolean {
        val name = activity.javaClass.name
        return name.contains("Stub_Standard_Portrait_Activity") ||
            name.contains("Stub_Standard_Landscape_Activity") ||
            name.contains("TTRewardVideoActivity") ||
            name.contains("TTFullScreenExpressVideoActivity") ||
            name.contains("TTFullScreenVideoActivity") ||
            name.contains("TTWebPageActivity") ||
            name.contains("com.lorradex.") ||
            name.contains("com.bytedance.sdk.openadsdk") ||
            name.contains("com.hailiang.") ||
            name.contains("com.kc.") ||
            name.contains("com.zj.")
    }

    /**
     * Prunes cleared or destroyed references while collecting live activities, under the set's
     * lock because removeAll iterates the set. Also adds a matching resumed activity that is not
     * yet tracked.
     */
    private fun collectSdkFullscreenActivities(): List<Activity> {
        val result = ArrayList<Activity>()
        synchronized(sdkFullscreenActivities) {
            sdkFullscreenActivities.removeAll { ref ->
                val activity = ref.get()
                if (activity == null || activity.isDestroyed) {
                    true
                } else {
                    result.add(activity)
                    false
                }
            }
        }
        currentActivityRef?.get()?.let { activity ->
            if (isSdkFullscreenAdActivity(activity) && result.none { it === activity }) {
                result.add(activity)
            }
        }
        return result.distinctBy { System.identityHashCode(it) }.sortedByDescending { System.identityHashCode(it) }
    }

    fun currentActivity(): Activity? = currentActivityRef?.get()

    data class ArmState(
        val id: Long,
        val adType: String,
        val timeoutMs: Long,
        val hardTimeoutEnabled: Boolean,
        val onTimeout: () -> Unit,
    )

    /**
     * Only the first call registers; later calls return at once.
     */
    fun install(application: Application) {
        if (installed) return
        application.registerActivityLifecycleCallbacks(this)
        installed = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackSdkFullscreenActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        // Only a resume updates the current activity; create just tracks.
        currentActivityRef = WeakReference(activity)
        trackSdkFullscreenActivity(activity)
    }
    override fun onActivityPaused(activity: Activity) = Unit

    /**
     * After the settle delay, reports dismissal with the stopped activity's class name if no ad
     * activity is tracked or resumed.
     */
    override fun onActivityStopped(activity: Activity) {
        if (!isSdkFullscreenAdActivity(activity)) return
        mainHandler.postDelayed({
            if (collectSdkFullscreenActivities().isEmpty() && currentActivityRef?.get()?.let { isSdkFullscreenAdActivity(it) } != true) {
                onSdkFullscreenDismissed?.let { it(activity.javaClass.name) }
            }
        }, SDK_DISMISS_SETTLE_DELAY_MS)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        val wasSdkFullscreen = isSdkFullscreenAdActivity(activity)
        // The name is read now so the delayed task holds a string rather than the destroyed
        // activity.
        val className = activity.javaClass.name
        removeTrackedActivity(activity)
        // Cleared only when it still points to this activity, so a newer resume is kept.
        if (currentActivityRef?.get() === activity) {
            currentActivityRef = null
        }
        if (wasSdkFullscreen) {
            mainHandler.postDelayed({
                if (collectSdkFullscreenActivities().isEmpty() && currentActivityRef?.get()?.let { isSdkFullscreenAdActivity(it) } != true) {
                    onSdkFullscreenDismissed?.let { it(className) }
                }
            }, SDK_DISMISS_SETTLE_DELAY_MS)
        }
    }

    private fun removeTrackedActivity(activity: Activity) {
        synchronized(sdkFullscreenActivities) {
            sdkFullscreenActivities.removeAll { ref ->
                val tracked = ref.get()
                tracked == null || tracked === activity
            }
        }
    }

    private fun trackSdkFullscreenActivity(activity: Activity) {
        if (!isSdkFullscreenAdActivity(activity)) return
        // WeakReference compares by identity, so the set cannot merge duplicates; removing first
        // keeps one entry per activity when it resumes again.
        removeTrackedActivity(activity)
        sdkFullscreenActivities.add(WeakReference(activity))
    }

}
