/*
 * Keeps the server's ad-entitlement snapshot in an MMKV store and in a StateFlow, and checks
 * deadlines against an estimate of server time. saveSnapshot is the entry point: it records the
 * local save time, derives serverClockOffsetMs from the snapshot's server timestamp, persists
 * every field, publishes the snapshot and pushes its deadlines to ComicReaderAdHelper. Readers go
 * through cachedSnapshot, which hands out the snapshot only within five minutes of a save made in
 * this process. Static initialisation runs top to bottom, so kvDelegate must stay declared before
 * snapshotHolder, whose initial value is loaded through kv().
 */
package app.download;

import com.elrovan.ad.CSJAdManager;
import com.elrovan.ad.ComicReaderAdHelper;
import com.elrovan.data.model.AdEntitlementSnapshot;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.LazyKt;

import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.Result;
import kotlin.Lazy;

/**
 * 广告权益管理器。
 *
 * 管理来自服务端的广告权益快照，通过 MMKV 持久化保存，
 * 并在保存快照时刷新广告 SDK 的本地开关。
 *
 * 核心能力：
 *   1. 保存/读取服务端权益快照（全局免广告、漫画免广告、纯净模式等）；
 *   2. 查询漫画免广告、纯净模式等状态（只使用 5 分钟内保存的内存快照）；
 *   3. 通过 serverClockOffsetMs 将本地时间对齐到服务端时间。
 */
public final class AdEntitlementManager {

    /**
     * MMKV 实例的惰性代理，由 MmkvProvider 提供初始化。
     */
    public static final Lazy kvDelegate = LazyKt.lazy(MmkvProvider.AD_ENTITLEMENTS);

    /**
     * Every read and write in this class goes through this accessor, so the MMKV instance is
     * created on first use; the cast relies on MmkvProvider.AD_ENTITLEMENTS yielding an MMKV.
     */
    public static final MMKV kv() {
        return (MMKV) kvDelegate.getValue();
    }

    /**
     * 内存快照，初始值为 MMKV 中持久化的快照（没有时为 null）。
     */
    public static final MutableStateFlow snapshotHolder = StateFlowKt.MutableStateFlow(loadPersistedSnapshot());

    /**
     * 只读的快照 Flow，供外部订阅权益变化。
     */
    public static final StateFlow snapshotStore = FlowKt.asStateFlow(snapshotHolder);

    /**
     * 本进程最后一次保存快照的本地时间戳（毫秒），0 表示尚未保存。
     */
    public static volatile long lastSyncAtMs;

    /**
     * 服务端时间 − 本地时间 的偏移量（毫秒）。
     * >0 表示服务器时间领先本地，<0 表示滞后。
     */
    public static volatile long serverClockOffsetMs;

    static {
        // 用上次保存时记录的本地时间与服务端时间恢复时钟偏移
        long lastSync = kv().decodeLong("last_sync_at_ms", 0L);
        // Both values are written together by saveSnapshot, so their difference reproduces the
        // offset it computed: saved locally at 1,000,000 with server time 1,002,000 gives an
        // offset of +2,000 ms.
        long serverNow = kv().decodeLong("server_now_ms", 0L);
        // If either key is missing or zero the offset falls back to 0, and server time is taken to
        // equal the local clock. lastSyncAtMs is not restored here, which keeps cachedSnapshot
        // returning null until the next save.
        serverClockOffsetMs = lastSync > 0L && serverNow > 0L ? serverNow - lastSync : 0L;
    }

    /**
     * A null snapshot writes 0 to all three helper deadlines. The global ad-free deadline goes
     * into the invite-reward slot, and the ad manager's own free-ad deadline is set to 0 on every
     * call whatever the snapshot holds.
     */
    public static final void applySnapshotToAds(@Nullable AdEntitlementSnapshot snapshot) {
        CSJAdManager.INSTANCE.updateFreeAdUntil(0L);
        ComicReaderAdHelper.Companion companion = ComicReaderAdHelper.Companion;
        companion.setInviteRewardFreeUntil(snapshot != null ? snapshot.getGlobalAdFreeUntilMs() : 0L);
        companion.setDailyAdFreeUntil(snapshot != null ? snapshot.getComicAdFreeUntilMs() : 0L);
        companion.setPureModeUntil(snapshot != null ? snapshot.getPureModeUntilMs() : 0L);
    }

    /**
     * 将当前缓存快照中的漫画免广告与纯净模式截止时间写入 ComicReaderAdHelper。
     */
    public static final void applyCachedFlags() {
        // Unlike applySnapshotToAds, this leaves the invite-reward deadline untouched; when the
        // cache is empty or older than five minutes, both deadlines are reset to 0.
        AdEntitlementSnapshot cached = cachedSnapshot();
        ComicReaderAdHelper.Companion companion = ComicReaderAdHelper.Companion;
        companion.setDailyAdFreeUntil(cached != null ? cached.getComicAdFreeUntilMs() : 0L);
        companion.setPureModeUntil(cached != null ? cached.getPureModeUntilMs() : 0L);
    }

    /** 判断当前漫画是否处于免广告状态（基于服务端时钟偏移补偿）。 */
    public static final boolean isComicAdFree() {
        AdEntitlementSnapshot snap = cachedSnapshot();
        long until = snap != null ? snap.getComicAdFreeUntilMs() : 0L;
        // The deadline is compared with estimated server time, not the local clock: with until
        // 10,000, local now 9,000 and offset +2,000, server now is 11,000 and the result is false.
        // A null or stale snapshot gives 0, so false.
        return until > serverNowMs();
    }

    /** 判断是否处于纯净模式状态。 */
    public static final boolean isPureMode() {
        AdEntitlementSnapshot snap = cachedSnapshot();
        long until = snap != null ? snap.getPureModeUntilMs() : 0L;
        // Same rule as isComicAdFree, applied to the pure-mode deadline.
        return until > serverNowMs();
    }

    /** 计算距 untilMs 的剩余秒数（按服务端时间，向上取整），无效或已过期时为 0。 */
    public static final int getRemainingSeconds(long untilMs) {
        // Zero or negative means no deadline was set, which is what callers pass when no snapshot
        // is cached.
        if (untilMs <= 0) {
            return 0;
        }
        long diff = untilMs - serverNowMs();
        if (diff > 0) {
            // Adding 999 rounds up, so a deadline 1 ms away still reports 1 second: diff 1,001
            // gives 2, diff 1,000 gives 1.
            return (int) ((diff + 999) / 1000);
        }
        return 0;
    }

    /**
     * 将 `inviteRewardFreeUntil` 字符串（UTC）解析为毫秒时间戳，
     * 并写入 [ComicReaderAdHelper.setInviteRewardFreeUntil]；无法解析时写入 0。
     */
    public static final void parseInviteRewardUntil(@Nullable String raw) {
        long ms = 0;
        // Null or blank input leaves ms at 0, so the setter below clears any earlier invite-reward
        // deadline.
        if (raw != null && !kotlin.text.StringsKt.isBlank(raw)) {
            // Patterns are tried in order and the first that parses wins; both are read as UTC,
            // including the one without a trailing Z.
            Iterator it = kotlin.collections.CollectionsKt.listOf(new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss"}).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String pattern = (String) it.next();
                Object success = null;
                Object parsed = null;
                try {
                    SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
                    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = fmt.parse(raw);
                    if (date != null) {
                        success = Long.valueOf(date.getTime());
                    }
                    parsed = success;
                } catch (Throwable t) {
                    // A parse exception is recorded as a failure, which leaves success null, so
                    // the loop moves on to the next pattern.
                    parsed = kotlin.ResultKt.createFailure(t);
                }
                if (!(parsed instanceof Result.Failure)) {
                    success = parsed;
                }
                Long result = (Long) success;
                if (result != null) {
                    ms = result.longValue();
                    break;
                }
            }
        }
        // Runs on every path, so an unparseable value also resets the deadline to 0.
        ComicReaderAdHelper.Companion.setInviteRewardFreeUntil(ms);
    }

    /**
     * 从 MMKV 重建最后一次保存的快照，用于初始化内存快照；未保存过时返回 null。
     */
    private static final AdEntitlementSnapshot loadPersistedSnapshot() {
        // server_now_ms serves as the marker that a snapshot was saved at some point; every
        // saveSnapshot call writes it.
        if (!kv().containsKey("server_now_ms")) {
            return null;
        }
        // Argument order must match the AdEntitlementSnapshot constructor; any key missing from
        // storage reads as 0.
        return new AdEntitlementSnapshot(
                kv().decodeLong("server_now_ms", 0L),
                kv().decodeLong("reset_at_ms", 0L),
                kv().decodeLong("global_ad_free_until_ms", 0L),
                kv().decodeLong("comic_ad_free_until_ms", 0L),
                kv().decodeLong("pure_mode_until_ms", 0L),
                kv().decodeInt("task_daily_count", 0),
                kv().decodeInt("pure_daily_count", 0),
                kv().decodeLong("task_next_watch_at_ms", 0L),
                kv().decodeLong("pure_next_watch_at_ms", 0L),
                kv().decodeInt("download_quota_left", 0),
                kv().decodeInt("download_ads_watched_today", 0),
                kv().decodeLong("download_next_watch_at_ms", 0L)
        );
    }

    /**
     * 返回缓存的权益快照。规则：
     *   - 本进程内尚未执行 [saveSnapshot] → null；
     *   - 距上次保存超过 5 分钟 → null；
     *   - 否则返回内存快照。
     */
    @Nullable
    public static final AdEntitlementSnapshot cachedSnapshot() {
        // lastSyncAtMs is set only by saveSnapshot, so right after process start this returns null
        // even when a snapshot was restored. Saved at t, the snapshot is returned up to t +
        // 300,000 ms (5 minutes) and null from t + 300,001 ms.
        if (lastSyncAtMs <= 0 || System.currentTimeMillis() - lastSyncAtMs > 300000L) {
            return null;
        }
        return (AdEntitlementSnapshot) snapshotHolder.getValue();
    }

    /**
     * 持久化快照并校正服务端时钟偏移。
     *
     * 收到快照后计算偏移：`offset = serverNowMs - System.currentTimeMillis()`，
     * 之后的过期检查通过 [serverNowMs] 按此偏移将本地时钟对齐到服务端时间。
     */
    public static final void saveSnapshot(@Nullable AdEntitlementSnapshot snapshot) {
        // A null snapshot is ignored: the previous snapshot, offset and timestamps all stay as
        // they were.
        if (snapshot == null) {
            return;
        }
        long nowLocal = System.currentTimeMillis();
        // Set before the holder is updated, so once the new value is published, cachedSnapshot's
        // five-minute check already passes.
        lastSyncAtMs = nowLocal;
        serverClockOffsetMs = snapshot.getServerNowMs() - nowLocal;

        // last_sync_at_ms and server_now_ms are what the static initialiser uses to rebuild the
        // clock offset on the next start.
        kv().encode("last_sync_at_ms", nowLocal);
        kv().encode("server_now_ms", snapshot.getServerNowMs());
        kv().encode("reset_at_ms", snapshot.getResetAtMs());
        kv().encode("global_ad_free_until_ms", snapshot.getGlobalAdFreeUntilMs());
        kv().encode("comic_ad_free_until_ms", snapshot.getComicAdFreeUntilMs());
        kv().encode("pure_mode_until_ms", snapshot.getPureModeUntilMs());
        kv().encode("task_daily_count", snapshot.getTaskDailyCount());
        kv().encode("pure_daily_count", snapshot.getPureDailyCount());
        kv().encode("task_next_watch_at_ms", snapshot.getTaskNextWatchAtMs());
        kv().encode("pure_next_watch_at_ms", snapshot.getPureNextWatchAtMs());
        kv().encode("download_quota_left", snapshot.getDownloadQuotaLeft());
        kv().encode("download_ads_watched_today", snapshot.getDownloadAdsWatchedToday());
        kv().encode("download_next_watch_at_ms", snapshot.getDownloadNextWatchAtMs());

        // Published only after all keys are written; the same snapshot is then pushed to the ad
        // helpers.
        snapshotHolder.setValue(snapshot);
        applySnapshotToAds(snapshot);
    }

    /**
     * 用当前服务端时钟偏移对齐本地时间，得到服务端「现在」的毫秒时间戳。
     */
    public static final long serverNowMs() {
        // Local 5,000 with offset -1,500 gives a server now of 3,500.
        return System.currentTimeMillis() + serverClockOffsetMs;
    }
}
