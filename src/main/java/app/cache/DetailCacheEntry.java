/*
 * Immutable value holding a comic's detail JSON, its optional chapter JSON and the epoch-millis
 * write time; equality and hashing cover all three fields.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

public final class DetailCacheEntry {
    public final String detailJson;
    /**
     * Null when nothing, or only an empty string, followed the separator in the stored value.
     */
    public final String chapterJson;
    public final long   timestamp;

    public DetailCacheEntry(String detailJson, String chapterJson, long timestamp) {
        Intrinsics.checkNotNullParameter(detailJson, "detailJson");
        this.detailJson = detailJson;
        this.chapterJson = chapterJson;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailCacheEntry)) {
            return false;
        }
        DetailCacheEntry detailCacheEntry = (DetailCacheEntry) other;
        if (!Intrinsics.areEqual(this.detailJson, detailCacheEntry.detailJson) || !Intrinsics.areEqual(this.chapterJson, detailCacheEntry.chapterJson)) {
            return false;
        }
        return this.timestamp == detailCacheEntry.timestamp;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int iHashCode = this.detailJson.hashCode() * 31;
        String str = this.chapterJson;
        // Applies the 31-multiplier pattern over detailJson, chapterJson and timestamp, counting a
        // null chapterJson as 0. detailJson cannot be null because the constructor checks it.
        return Long.hashCode(this.timestamp) + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        return "CacheEntry(detailJson=" + this.detailJson + ", chapterJson=" + this.chapterJson + ", timestamp=" + this.timestamp + ")";
    }
}
