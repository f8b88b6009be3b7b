/*
 * Immutable value record of one drama's local watch state, with equality, hash and string form
 * built from all eight fields.
 */
package app.download;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 本地观看历史记录。
 *
 * @property dramaId 剧目 ID
 * @property dramaTitle 剧目标题
 * @property cover 封面 URL
 * @property lastEpisodeNum 最后观看的集号
 * @property progress 播放位置
 * @property duration 总时长
 * @property progressPercent 观看进度（0-100）
 * @property watchedAt 最后更新时间戳（毫秒）
 */
public final class LocalWatchHistory {
    public final long dramaId;
    @NotNull
    public final String dramaTitle;
    @NotNull
    public final String cover;
    public final int lastEpisodeNum;
    public final int progress;
    public final int duration;
    /**
     * Stored as given; nothing here derives it from progress and duration or enforces the 0-100
     * range.
     */
    public final int progressPercent;
    public final long watchedAt;

    /**
     * The constructor stores the arguments as passed, without validation.
     */
    public LocalWatchHistory(long dramaId, @NotNull String dramaTitle, @NotNull String cover, int lastEpisodeNum, int progress, int duration, int progressPercent, long watchedAt) {
        this.dramaId = dramaId;
        this.dramaTitle = dramaTitle;
        this.cover = cover;
        this.lastEpisodeNum = lastEpisodeNum;
        this.progress = progress;
        this.duration = duration;
        this.progressPercent = progressPercent;
        this.watchedAt = watchedAt;
    }

    @NotNull
    @Override
    public final String toString() {
        return "LocalWatchHistory(dramaId=" + this.dramaId + ", dramaTitle=" + this.dramaTitle + ", cover=" + this.cover + ", lastEpisodeNum=" + this.lastEpisodeNum + ", progress=" + this.progress + ", duration=" + this.duration + ", progressPercent=" + this.progressPercent + ", watchedAt=" + this.watchedAt + ')';
    }

    @Override
    public final int hashCode() {
        // Folds every field into the hash with multiplier 31, the same fields equals compares, so
        // equal records hash the same.
        int result = Long.hashCode(this.dramaId);
        return (((((((((((((result * 31) + this.dramaTitle.hashCode()) * 31) + this.cover.hashCode()) * 31) + Integer.hashCode(this.lastEpisodeNum)) * 31) + Integer.hashCode(this.progress)) * 31) + Integer.hashCode(this.duration)) * 31) + Integer.hashCode(this.progressPercent)) * 31) + Long.hashCode(this.watchedAt);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalWatchHistory)) {
            return false;
        }
        LocalWatchHistory localWatchHistory = (LocalWatchHistory) other;
        // Strings are compared by value through Intrinsics.areEqual, and every other field must
        // match exactly, including watchedAt, so two records that differ only in update time are
        // not equal.
        return this.dramaId == localWatchHistory.dramaId && Intrinsics.areEqual(this.dramaTitle, localWatchHistory.dramaTitle) && Intrinsics.areEqual(this.cover, localWatchHistory.cover) && this.lastEpisodeNum == localWatchHistory.lastEpisodeNum && this.progress == localWatchHistory.progress && this.duration == localWatchHistory.duration && this.progressPercent == localWatchHistory.progressPercent && this.watchedAt == localWatchHistory.watchedAt;
    }
}
