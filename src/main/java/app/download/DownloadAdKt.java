/*
 * Reads download-ad quota and pacing from the cached ad-entitlement snapshot, plus two settings
 * from a separate MMKV store, and bundles them into a RewardStatus.
 */
package app.download;

import com.elrovan.data.model.AdEntitlementSnapshot;
import com.tencent.mmkv.MMKV;

import kotlin.LazyKt;

import kotlin.Lazy;

public abstract class DownloadAdKt {

    // ---- 配额读取 ----

    /**
     * storeDelegate：惰性 MMKV 实例（下载配额专用），首次访问时初始化。
     */
    public static final Lazy storeDelegate = LazyKt.lazy(MmkvProvider.DOWNLOAD_QUOTA);

    public static final MMKV kv() {
        return (MMKV) storeDelegate.getValue();
    }

    /**
     * downloadQuotaLeft：当前剩余下载配额，无有效快照时为 0。
     */
    public static final int downloadQuotaLeft() {
        AdEntitlementSnapshot cached = AdEntitlementManager.cachedSnapshot();
        return cached != null ? cached.getDownloadQuotaLeft() : 0;
    }

    /**
     * getDownloadAdState：聚合返回广告状态（配额 + 观看进度 + 每日上限 + 冷却秒数 + 剩余等待秒数）。
     */
    public static final RewardStatus getDownloadAdState() {
        AdEntitlementSnapshot cached = AdEntitlementManager.cachedSnapshot();
        int downloadQuotaLeft = cached != null ? cached.getDownloadQuotaLeft() : 0;
        int downloadAdsWatchedToday = cached != null ? cached.getDownloadAdsWatchedToday() : 0;
        // Defaults of 5 ads per day and a 120-second cooldown apply whenever these keys are absent
        // from the download-quota store.
        int maxAdsPerDay = kv().decodeInt("max_ads_per_day", 5);
        int adCooldownSecs = kv().decodeInt("ad_cooldown_secs", 120);
        AdEntitlementSnapshot cached3 = AdEntitlementManager.cachedSnapshot();
        // Without a fresh snapshot the next-watch time is 0, which getRemainingSeconds turns into
        // 0 seconds of waiting; quota and watched count also fall back to 0.
        return new RewardStatus(downloadQuotaLeft, downloadAdsWatchedToday, maxAdsPerDay, adCooldownSecs, AdEntitlementManager.getRemainingSeconds(cached3 != null ? cached3.getDownloadNextWatchAtMs() : 0L));
    }
}
