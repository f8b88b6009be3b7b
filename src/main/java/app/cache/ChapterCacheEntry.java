/*
 * Immutable pair of a chapter page JSON string and its epoch-millis write time, held in
 * ComicCache's chapter memory map; two entries are equal only when both the JSON and the timestamp
 * match.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterCacheEntry {
    public final String json;
    public final long   timestamp;

    public ChapterCacheEntry(String json, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    @Override public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ChapterCacheEntry))
            return false;

        String json      = ((ChapterCacheEntry) other).json;
        long   timestamp = ((ChapterCacheEntry) other).timestamp;

        if ((Intrinsics.areEqual(this.json, json)) == false)
            return false;

        return this.timestamp == timestamp;
    }

    @Override public int hashCode() {
        // Adds the timestamp hash to 31 times the JSON hash; json must be non-null here.
        return Long.hashCode(this.timestamp) + (this.json.hashCode() * 31);
    }

    @Override public String toString() {
        return "ChapterCacheEntry(json=" + this.json + ", timestamp=" + this.timestamp + ")";
    }
}
