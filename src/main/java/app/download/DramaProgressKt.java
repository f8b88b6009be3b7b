/*
 * Stores per-drama playback state in an MMKV store under keys of the form drama_{id}_{field}.
 * saveDramaInfo writes the fields, and the getters read episode and position back with defaults.
 */
package app.download;

import com.tencent.mmkv.MMKV;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public abstract class DramaProgressKt {

    // ---- MMKV 实例（惰性初始化） ----

    public static final Lazy storeDelegate = LazyKt.lazy(MmkvProvider.WATCH_PROGRESS);

    public static final MMKV kv() {
        return (MMKV) storeDelegate.getValue();
    }

    // ---- 播放进度读写 ----

    /**
     * getDramaEpisode：获取该剧目上次观看的集号（默认第 1 集）。
     */
    public static final int getDramaEpisode(long dramaId) {
        // For dramaId 42 the key is drama_42_episode, and a drama with no saved episode reports 1.
        return kv().decodeInt("drama_" + dramaId + "_episode", 1);
    }

    /**
     * saveDramaInfo：保存剧目信息。标题、封面非空时才写入；
     * 集号、播放位置、总时长与当前时间每次都写入。
     */
    public static final void saveDramaInfo(long dramaId, @NotNull String dramaTitle, @NotNull String cover, int episode, int progress, int duration) {
        Intrinsics.checkNotNullParameter(dramaTitle, "dramaTitle");
        Intrinsics.checkNotNullParameter(cover, "cover");
        // Empty title or cover strings are skipped, so a save without them keeps the previously
        // stored values.
        if (dramaTitle.length() > 0) {
            kv().encode("drama_" + dramaId + "_title", dramaTitle);
        }
        if (cover.length() > 0) {
            kv().encode("drama_" + dramaId + "_cover", cover);
        }
        kv().encode("drama_" + dramaId + "_episode", episode);
        kv().encode("drama_" + dramaId + "_progress", progress);
        kv().encode("drama_" + dramaId + "_duration", duration);
        // Stamped with the local clock at save time, not with server time.
        kv().encode("drama_" + dramaId + "_time", System.currentTimeMillis());
    }

    /**
     * getDramaProgress：获取指定剧目上次播放到的位置，默认 0。
     */
    public static final int getDramaProgress(long dramaId) {
        return kv().decodeInt("drama_" + dramaId + "_progress", 0);
    }
}
