/*
 * General string cache that places an access-ordered memory map of up to 300 entries in front of a
 * lazily opened MMKV store, with each value's write time saved under key plus "_ts". put and
 * remove update both tiers together. get checks memory, then MMKV, and refills memory only when
 * the persisted copy is within the TTL. All three operations are synchronized on the instance.
 */
package app.cache;

import com.tencent.mmkv.MMKV;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

/**
 * 任意 String/JSON 数据通用缓存
 */
public final class MmkvCache {
    public final Lazy mmkv$delegate = LazyKt.lazy(MmkvCacheProvider.dramaCache);
    public final TypedLruMap<String, JsonCacheEntry> memory = new TypedLruMap<>(3);

    public final MMKV getMmkv() {
        return (MMKV) this.mmkv$delegate.getValue();
    }

    public synchronized void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.memory.remove(key);
        getMmkv().removeValueForKey(key);
        getMmkv().removeValueForKey(key + "_ts");
    }

    public synchronized String get(long ttlMillis, String key) {
        JsonCacheEntry jsonCacheEntry;
        Intrinsics.checkNotNullParameter(key, "key");
        long ts = System.currentTimeMillis();
        
        JsonCacheEntry entry = (JsonCacheEntry) this.memory.get(key);
        if (entry != null) {
            // An entry counts as fresh only when its age is strictly less than ttlMillis; a stale
            // memory entry is removed before MMKV is consulted.
            if (ts - entry.timestamp < ttlMillis) {
                jsonCacheEntry = entry;
                return jsonCacheEntry.json;
            }
            JsonCacheEntry removed = (JsonCacheEntry) this.memory.remove(key);
        }
        
        String json = getMmkv().decodeString(key);
        if (json == null) {
            return null;
        }
        long savedTs = getMmkv().decodeLong(key + "_ts", 0L);
        // An expired persisted value yields null but stays in MMKV; only remove deletes it.
        if (ts - savedTs > ttlMillis) {
            this.memory.remove(key);
            return null;
        }
        this.memory.put(key, new JsonCacheEntry(json, savedTs));
        return json;
    }

    public synchronized void put(String key, String json) {
        Intrinsics.checkNotNullParameter(key, "key");
        long now = System.currentTimeMillis();
        this.memory.put(key, new JsonCacheEntry(json, now));
        getMmkv().encode(key, json);
        getMmkv().encode(key + "_ts", now);
    }
}
