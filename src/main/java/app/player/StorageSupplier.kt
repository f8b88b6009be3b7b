/*
 * Five shared suppliers, chosen by kind. Kind 0 opens the MMKV store with the given ID, kinds 1 to
 * 3 yield Unit, and kind 4 reads the server time.
 */
package app.player

import app.download.AdEntitlementManager
import com.tencent.mmkv.MMKV

class StorageSupplier private constructor(private val kind: Int) : Function0<Any> {
    companion object {
        @JvmField val gateTimerStore = StorageSupplier(0)
        @JvmField val sessionStore = StorageSupplier(1)
        @JvmField val userStore = StorageSupplier(2)
        @JvmField val settingsStore = StorageSupplier(3)
        @JvmField val cacheStore = StorageSupplier(4)
    }
    /**
     * Each call works its value out again, and the result type is Any, so callers must cast it.
     */
    override fun invoke(): Any = when (kind) {
        0 -> MMKV.mmkvWithID("drama_gate_timer")
        // kinds 1 to 3 do nothing
        1, 2, 3 -> Unit
        else -> AdEntitlementManager.serverNowMs()
    }
}
