/*
 * Exposes ad-entitlement values as zero-argument functions. Each shared instance is fixed to one
 * selector, and each call reads AdEntitlementManager at that moment, so callers always get current
 * counts and flags.
 */
package app.task

import app.download.AdEntitlementManager

// The selector picks which entitlement value this supplier returns.
class AdCountSupplier(private val selector: Int) : () -> Any? {
    companion object {
        @JvmField
        val noOpSupplier = AdCountSupplier(0)
        @JvmField
        val noOpSupplierAlt = AdCountSupplier(1)
        @JvmField
        val taskCountSupplier = AdCountSupplier(2)
        @JvmField
        val boolSupplierA = AdCountSupplier(3)
        @JvmField
        val pureCountSupplier = AdCountSupplier(4)
        @JvmField
        val boolSupplierB = AdCountSupplier(5)
    }

    /**
     * Selectors 0 and 1 return Unit, and 2 and 4 return 0 when there is no cached snapshot. Any
     * selector above 4 returns the pure-mode flag.
     */
    override fun invoke(): Any? = when (selector) {
        0, 1 -> Unit
        2 -> AdEntitlementManager.cachedSnapshot()?.taskDailyCount ?: 0
        3 -> AdEntitlementManager.isComicAdFree()
        4 -> AdEntitlementManager.cachedSnapshot()?.pureDailyCount ?: 0
        else -> AdEntitlementManager.isPureMode()
    }
}
