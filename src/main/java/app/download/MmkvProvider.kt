package app.download

import com.tencent.mmkv.MMKV
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Function0 lambdas sharing one class, each supplying an MMKV store selected by [mode]:
 * - AD_ENTITLEMENTS: MMKV.mmkvWithID("ad_entitlements")
 * - DOWNLOAD_QUOTA: MMKV.mmkvWithID("download_quota_strategy")
 * - OFFLINE_DOWNLOADS: MMKV.mmkvWithID("offline_downloads")
 * - WATCH_PROGRESS: MMKV.mmkvWithID("watch_progress")
 * - DEFAULT_STORE: MMKV.defaultMMKV()
 * - SHARED_STORE: MMKV.defaultMMKV()
 */
internal class MmkvProvider(@JvmField val mode: Int) :
    Lambda<MMKV>(0), Function0<MMKV> {

    /**
     * Each constant's mode must match its branch in invoke; a renumbered constant silently returns
     * another store.
     */
    companion object {
        @JvmField
        val AD_ENTITLEMENTS = MmkvProvider(0)

        @JvmField
        val DEFAULT_STORE = MmkvProvider(1)

        @JvmField
        val DOWNLOAD_QUOTA = MmkvProvider(2)

        @JvmField
        val OFFLINE_DOWNLOADS = MmkvProvider(3)

        @JvmField
        val SHARED_STORE = MmkvProvider(4)

        @JvmField
        val WATCH_PROGRESS = MmkvProvider(5)
    }

    /**
     * Modes 1 and 4 both return the default store, so DEFAULT_STORE and SHARED_STORE share data;
     * any mode above 4 gives watch_progress.
     */
    override fun invoke(): MMKV = when (mode) {
        0 -> MMKV.mmkvWithID("ad_entitlements")
        1 -> MMKV.defaultMMKV()
        2 -> MMKV.mmkvWithID("download_quota_strategy")
        3 -> MMKV.mmkvWithID("offline_downloads")
        4 -> MMKV.defaultMMKV()
        else -> MMKV.mmkvWithID("watch_progress")
    }
}
