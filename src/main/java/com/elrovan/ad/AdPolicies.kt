package com.elrovan.ad

/** Only CSJ slots that are on and carry a unit id are served. */
object PureCsjAdConfigPolicy {
    fun isSupported(adSdk: Int?, status: Int?, adUnitId: String?): Boolean =
        adSdk == CSJAdManager.SDK_CSJ && status == 1 && !adUnitId.isNullOrBlank()
}

object InterstitialAdEligibilityPolicy {
    fun isEnabled(
        isAdEnabled: Boolean,
        isNewInstallAdFree: Boolean,
        isStrategyEnabled: Boolean,
        hasConfig: Boolean,
        isPureModeActive: Boolean,
    ): Boolean = isAdEnabled && !isNewInstallAdFree && isStrategyEnabled && hasConfig && !isPureModeActive
}

/** A CSJ slot waits for the SDK start; any other slot is not held back (its load then fails as unsupported). */
object InterstitialSdkReadinessPolicy {
    fun isSdkReadyForPreload(adSdk: Int?, sdkReady: Boolean): Boolean = sdkReady || adSdk != CSJAdManager.SDK_CSJ
    fun isSdkReadyForPosition(adSdk: Int?, sdkReady: Boolean): Boolean = isSdkReadyForPreload(adSdk, sdkReady)
}

object SplashAdStartupReadinessPolicy {
    fun canAttemptSplash(sdkReady: Boolean, adSdk: Int?): Boolean = sdkReady || adSdk != CSJAdManager.SDK_CSJ
}

object RewardAdShowPolicy {
    /** A load nobody waits on yet (a preload) is logged as such. */
    fun notePreload(position: String) = CSJAdManager.logAdEvent("reward", position, "preload")
}

enum class DownloadRewardCloseAction { IGNORE, INCOMPLETE, WAIT_FOR_SETTLEMENT }
enum class TaskRewardErrorAction { FAIL, WAIT_FOR_SETTLEMENT }
enum class TaskRewardCloseAction { IGNORE, INCOMPLETE, WAIT_FOR_SETTLEMENT }

/** Lets exactly one outcome of a task reward through. */
class TaskRewardResolutionGate {
    private val resolved = java.util.concurrent.atomic.AtomicBoolean(false)
    fun tryResolve(): Boolean = resolved.compareAndSet(false, true)
    fun isResolved(): Boolean = resolved.get()
}
