/*
 * Runs one of three sign-related jobs on a SignInterceptor, chosen by mode when the object is
 * invoked. Mode 0 loads the sign setup from configKey and then signUrl. Mode 1 returns the private
 * "sign_guard" SharedPreferences. Any other mode reloads in the reverse order. Both load paths
 * copy owner.isLoaded() into owner.ready, clear the cooldown fields and soft-issue state on
 * success, and mark init as failed otherwise. invoke returns Unit for the load paths and the
 * preferences object for mode 1.
 */
package app.signing

import android.content.Context
import app.telemetry.EventTracker
import com.elrovan.ad.CSJAdManager

class SignGuardInitTask(private val owner: SignInterceptor, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> initialize()
            1 -> owner.appContext.getSharedPreferences("sign_guard", Context.MODE_PRIVATE)
            else -> refresh()
        }
    }

    private fun initialize() {
        try {
            // A null configKey or signUrl skips that step, and isLoaded() alone decides the
            // outcome.
            owner.configKey?.let { owner.initFromUrls(it) }
            owner.signUrl?.let { owner.loadKoharu(it) }
            val loaded = owner.isLoaded()
            owner.ready.set(loaded)
            if (loaded) {
                owner.softCooldown = false
                owner.cooldownUntilMs = 0L
                SignatureState.readyState.value = false
                SignatureState.softIssueState.value = null
                if (CSJAdManager.adConfig.value == null) {
                    EventTracker.trackEvent("sign_recovered_no_ad_config", emptyMap<String, Any>())
                }
            } else {
                SignatureState.markInitFailed()
            }
        } catch (error: Throwable) {
            // While softCooldown is set, errors are not passed to handleFailure, but the failed
            // state is still marked.
            if (!owner.softCooldown) {
                owner.handleFailure("initialize", error)
            }
            SignatureState.markInitFailed()
        }
    }

    private fun refresh() {
        try {
            // This is the reverse of initialize: signUrl is loaded before initFromUrls runs.
            owner.signUrl?.let { owner.loadKoharu(it) }
            owner.configKey?.let { owner.initFromUrls(it) }
            val loaded = owner.isLoaded()
            owner.ready.set(loaded)
            if (loaded) {
                owner.softCooldown = false
                owner.cooldownUntilMs = 0L
                SignatureState.readyState.value = false
                SignatureState.softIssueState.value = null
                if (CSJAdManager.adConfig.value == null) {
                    EventTracker.trackEvent("sign_recovered_no_ad_config", emptyMap<String, Any>())
                }
            } else {
                SignatureState.markInitFailed()
            }
        } catch (error: Throwable) {
            if (!owner.softCooldown) {
                owner.handleFailure("refresh", error)
            }
            SignatureState.markInitFailed()
        }
    }
}
