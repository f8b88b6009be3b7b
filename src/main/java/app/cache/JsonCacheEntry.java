/*
 * Immutable pair of a JSON string and its epoch-millis write time, used as the in-memory value in
 * MmkvCache; two entries are equal only when both the JSON and the timestamp match.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

public final class JsonCacheEntry {
    public final String json;
    public final long   timestamp;
    public JsonCacheEntry(String json, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    @Override public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof JsonCacheEntry))
            return false;

        String json        = ((JsonCacheEntry) other).json;
        long   timestamp   = ((JsonCacheEntry) other).timestamp;
        if ((Intrinsics.areEqual(this.json, json)) == false)
            return false;
        return this.timestamp == timestamp;
    }

    @Override public int hashCode() {
        // Adds the timestamp hash to 31 times the JSON hash; json must be non-null for this call.
        return Long.hashCode(this.timestamp) + (this.json.hashCode() * 31);
    }

    @Override public String toString() {
        return "CacheEntry(json=" + this.json + ", timestamp=" + this.timestamp + ")";
    }
}
