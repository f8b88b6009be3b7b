/*
 * Centralises feature gating, payload opening, error texts and small coroutine helpers behind
 * static functions. Every gate asks blockReason, which reads shared signature state: a recorded
 * rejection or a disabled checker closes all gates at once; otherwise they are open. refreshFlags
 * can be awaited first so the signature result is known before the gates are read. The same-shaped
 * entry points each forward to one private implementation.
 */
package app.model

import android.util.Log
import app.signing.RejectionInfo
import app.signing.SignatureChecker
import app.signing.SignatureState
import app.telemetry.CrashLogger
import com.elrovan.bridge.N0
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.HttpException

/** Feature gates (open unless a signature rejection or a failed install check blocks them), payload unwrapping, error texts. */
object FeatureFlags {
    private const val TAG = "FeatureFlags"
    /**
     * One shared unavailable-feature notice, returned alike by disabledMessage, disabledReason and
     * getErrorMessage.
     */
    private const val DISABLED = "当前功能暂不可用，请稍后重试"

    /**
     * Volatile so that the count written by reportStaticBlocked is visible across threads.
     */
    @Volatile private var staticBlockedCount = 0

    /**
     * The rejection check comes first: when a challenge is recorded, the reason is
     * signature_rejected even if the checker is also disabled.
     */
    private fun blockReason(): String? = when {
        SignatureState.challengeState.value != null -> "signature_rejected"
        !SignatureChecker.checkEnabled -> "install_integrity_untrusted"
        else -> null
    }

    @JvmStatic fun rejectionOverride(): RejectionInfo? = SignatureState.challengeState.value
    /**
     * Returns true exactly when blockReason finds no reason. The feature, online and offline
     * variants below forward here, so they always agree.
     */
    @JvmStatic fun isEnabled(tag: String): Boolean = blockReason() == null
    @JvmStatic fun isFeatureEnabled(tag: String): Boolean = isEnabled(tag)
    @JvmStatic fun isOfflineFeatureEnabled(tag: String): Boolean = isEnabled(tag)
    @JvmStatic fun isEnabledOnline(tag: String): Boolean = isEnabled(tag)
    @JvmStatic fun isEnabledOffline(tag: String): Boolean = isEnabled(tag)
    @JvmStatic fun disabledMessage(): String = DISABLED
    @JvmStatic fun disabledReason(): String = DISABLED
    @JvmStatic fun getErrorMessage(): String = DISABLED
    /**
     * Prefixes the reason, so signature_rejected becomes static_blocked:signature_rejected;
     * returns null when nothing blocks.
     */
    @JvmStatic fun getStaticBlockReason(): String? = blockReason()?.let { "static_blocked:$it" }
    @JvmStatic fun reportStaticBlocked() {
        // Stores the running count with the reason, such as 2:static_blocked:signature_rejected on
        // the second report; when nothing blocks, the reason part reads null.
        CrashLogger.putUserData("static_blocked", "${++staticBlockedCount}:${getStaticBlockReason()}")
    }

    /** Waits (at most 3 s) until the signature status is known (a signed answer or a reason), so the gates read it. */
    suspend fun refreshFlags(activityId: Long) {
        // Polls every 50 ms until the valid flag is true or any reason appears. After 3000 ms
        // withTimeoutOrNull gives up silently, and the gates read whatever state is present.
        withTimeoutOrNull(3000) { while (SignatureState.validState.value != true && SignatureState.reasonState.value == null) delay(50) }
        Log.d(TAG, "flags for $activityId: ${blockReason() ?: "open"}")
    }

    @JvmStatic fun decrypt(bytes: ByteArray, tag: String): ByteArray? = unseal(bytes, tag)
    @JvmStatic fun decryptWithTag(bytes: ByteArray, tag: String): ByteArray? = unseal(bytes, tag)
    @JvmStatic fun unwrapPayload(bytes: ByteArray, tag: String): ByteArray? = unseal(bytes, tag)
    @JvmStatic fun unwrapImage(bytes: ByteArray, tag: String): ByteArray? = unseal(bytes, tag)

    /**
     * runCatching turns a throwing open into null, and any null result is logged with the caller's
     * tag before being returned.
     */
    private fun unseal(bytes: ByteArray, tag: String): ByteArray? =
        runCatching { N0.open(bytes) }.getOrNull().also { if (it == null) Log.w(TAG, "$tag: payload not opened") }

    /**
     * A 401 maps to the re-login text, and other HTTP codes embed the code (503 gives 服务器繁忙(503)).
     * IO failures get the network text. Otherwise a non-blank exception message is shown, and a
     * null or blank one falls back to the generic load-failed text.
     */
    @JvmStatic fun errorMessage(e: Throwable?): String = when (e) {
        is HttpException -> if (e.code() == 401) "登录已失效，请重新登录" else "服务器繁忙(${e.code()})，请稍后重试"
        is IOException -> "网络连接失败，请检查网络后重试"
        else -> e?.message?.takeIf { it.isNotBlank() } ?: "加载失败，请稍后重试"
    }
    @JvmStatic fun errorOf(e: Throwable?): String = errorMessage(e)
    @JvmStatic fun errorMessageOf(e: Throwable?): String = errorMessage(e)
    @JvmStatic fun toErrorMessage(e: Throwable?): String = errorMessage(e)
    @JvmStatic fun toUiError(e: Throwable?): String = errorMessage(e)
    @JvmStatic fun fingerprint(e: Throwable?): String = errorMessage(e)
    /**
     * Logs the throwable with its stack trace and keeps only the latest one as last_error, in the
     * form IOException: timeout.
     */
    @JvmStatic fun recordError(e: Throwable) {
        Log.w(TAG, "error", e)
        CrashLogger.putUserData("last_error", "${e.javaClass.simpleName}: ${e.message}")
    }
    @JvmStatic fun report(e: Throwable) = recordError(e)

    @JvmStatic fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    /**
     * Both the job and the default context are SupervisorJobs, so one failing child does not
     * cancel its siblings.
     */
    @JvmStatic fun createJob(): CompletableJob = SupervisorJob()
    @JvmStatic fun defaultContext(): CoroutineContext = SupervisorJob()
    @JvmStatic fun isActive(scope: CoroutineScope): Boolean = scope.isActive

    /**
     * Runs block under a time limit and returns null instead of throwing when the limit expires.
     */
    suspend fun <T> waitForDelay(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeMillis, block)

    /** delay(ms) for hand-written state machines that pass their own continuation. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun waitMillis(ms: Long, cont: Continuation<*>): Any? =
        (DELAY as Function2<Long, Continuation<*>, Any?>).invoke(ms, cont)

    /**
     * Calling this suspend lambda as a two-argument function with an explicit continuation lets
     * waitMillis start a delay; the call returns the coroutine-suspended marker while the delay is
     * pending.
     */
    private val DELAY: suspend (Long) -> Unit = { delay(it) }
}
