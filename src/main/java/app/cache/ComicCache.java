/*
 * Caches comic details, chapter page JSON and static list strings in two tiers: access-ordered
 * TypedLruMaps in memory over three lazily opened MMKV stores. Each persisted value has a
 * companion key ending in "_ts" with its write time in epoch millis. Reads try memory, then MMKV,
 * drop entries past their TTL, and refill memory on a fresh persisted hit. A comic's detail lives
 * in the zip store as detail JSON and optional chapter JSON joined by SEPARATOR, and
 * evictOldComics keeps a comma-separated recency list there that caps it at 300 comics. getString,
 * putString, removeComic, getComic and putChapter are synchronized on the instance; evictOldComics
 * is not.
 */
package app.cache;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import app.model.FeatureFlags;

import kotlin.LazyKt;

/**
 * 双层缓存：静态缓存+漫画缓存+章节缓存 MMKV + 内存LRU
 */
public final class ComicCache {
    /**
     * Detail entries by comic id; mode 2 keeps the 200 most recently accessed.
     */
    public final TypedLruMap<Long, DetailCacheEntry> comicMemory = new TypedLruMap<>(2);
    public final Lazy zipMmkvLazy;
    public final MMKV getZipMmkv() {
        return (MMKV) this.zipMmkvLazy.getValue();
    }

    /**
     * Chapter entries by chapterPageKey string; mode 0 keeps up to 500.
     */
    public final TypedLruMap<String, ChapterCacheEntry> chapterMemory = new TypedLruMap<>(0);
    public final Lazy comicMmkvLazy;
    public final MMKV getComicMmkv() {
        return (MMKV) this.comicMmkvLazy.getValue();
    }

    public final Lazy staticMmkvLazy;
    public final MMKV getStaticMmkv() {
        return (MMKV) this.staticMmkvLazy.getValue();
    }

    /**
     * Static list JSON paired with its write time; mode 1 keeps up to 100.
     */
    public final TypedLruMap<String, Pair<String, Long>> stringMemory = new TypedLruMap<>(1);
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR   = 60 * MINUTE;
    public final long ttlMillis = 2 * HOUR;

    /**
     * 30 minutes, or 1,800,000 ms, measured from the persisted write time for both the memory and
     * the MMKV copy of a detail.
     */
    private static final long COMIC_DETAIL_MMKV_TTL_MS = 30 * MINUTE;

    private static final String ZIP_PREFIX     = "comic_zip_";
    private static final String SEPARATOR      = "\n---SEPARATOR---\n";
    private static final String CHAPTER_PREFIX = "cp_";

    private static final int    MAX_COMIC_ZIP_MMKV_SIZE   = 300;
    private static final String COMIC_CACHE_LRU_KEYS_KEY  = "comic_cache_keys";

    public ComicCache() {
        this.zipMmkvLazy = LazyKt.lazy(MmkvCacheProvider.comicCache);
        this.comicMmkvLazy = LazyKt.lazy(MmkvCacheProvider.chapterPagesCache);
        this.staticMmkvLazy = LazyKt.lazy(MmkvCacheProvider.staticListCache);
    }

    /**
     * The comic id comes before the chapter index in the key, although the parameters run the
     * other way: index 3 of comic 42 gives "cp_42_3".
     */
    public static String chapterPageKey(int chapterIndex, long comicId) {
        return CHAPTER_PREFIX + comicId + '_' + chapterIndex;
    }

    public final void evictOldComics(long currentComicId) {
        try {
            MMKV zipStore = getZipMmkv();
            String keysStr = zipStore.decodeString(COMIC_CACHE_LRU_KEYS_KEY);
            if (keysStr == null) {
                keysStr = "";
            }
            // An empty or absent list becomes an empty list rather than a split of "" into one
            // empty id.
            List keys = keysStr.length() == 0 ? new ArrayList<>() : CollectionsKt.toMutableList((java.util.Collection) StringsKt.split(keysStr, new String[]{","}, false, 0));
            
            String idStr = String.valueOf(currentComicId);
            // Removing and then adding moves the id to the newest end: "5,7,9" with 7 becomes
            // "5,9,7". A new id is simply appended.
            keys.remove(idStr);
            keys.add(idStr);

            // Index 0 is the least recently touched comic. Its value and "_ts" keys are removed,
            // while comicMemory is left as it is.
            while (keys.size() > MAX_COMIC_ZIP_MMKV_SIZE) {
                String oldestId = (String) keys.remove(0);
                String keyToDelete = ZIP_PREFIX + oldestId;
                MMKV comicStore = getZipMmkv();
                comicStore.removeValueForKey(keyToDelete);

                MMKV comicStore2 = getZipMmkv();
                comicStore2.removeValueForKey(keyToDelete + "_ts");
            }

            ((MMKV) getZipMmkv()).encode(COMIC_CACHE_LRU_KEYS_KEY, String.join(",", keys));
        } catch (Exception e) {
            // Any failure ends the call without rethrowing; removals already made stay done.
            e.getMessage();
        }
    }

    public synchronized String getString(long ttlMillis, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // With the flag off, all three memory maps are emptied and the call misses, even if MMKV
        // still holds the value.
        if (!FeatureFlags.isEnabled("static_list_cache:" + key)) {
            this.comicMemory.clear();
            this.chapterMemory.clear();
            this.stringMemory.clear();
            return null;
        }
        long ts = System.currentTimeMillis();
        Pair<String, Long> pair = (Pair) this.stringMemory.get(key);
        if (pair != null) {
            String cachedJson = pair.getFirst();
            long cachedTs = pair.getSecond();
            if (ts - cachedTs < ttlMillis) {
                return cachedJson;
            }
            Pair removed = (Pair) this.stringMemory.remove(key);
        }
        MMKV store = getStaticMmkv();
        String json = store.decodeString(key);
        if (json == null) {
            return null;
        }
        // A missing "_ts" reads as 0, which makes the age the whole epoch time, so the value is
        // deleted for any realistic TTL.
        long savedTs = getStaticMmkv().decodeLong(key + "_ts", 0L);
        if (ts - savedTs > ttlMillis) {
            getStaticMmkv().removeValueForKey(key);
            getStaticMmkv().removeValueForKey(key + "_ts");
            return null;
        }
        // The pair keeps the saved time, not now, so refilling memory never extends an entry's
        // life.
        Pair<String, Long> newPair = new Pair(json, savedTs);
        this.stringMemory.put(key, newPair);
        return json;
    }

    public synchronized void putString(String key, String json) {
        Intrinsics.checkNotNullParameter(key, "key");
        long now = System.currentTimeMillis();
        this.stringMemory.put(key, new Pair(json, now));
        getStaticMmkv().encode(key, json);
        getStaticMmkv().encode(key + "_ts", now);
    }

    /**
     * The id stays in the recency list until evictOldComics pushes it out.
     */
    public synchronized void removeComic(long comicId) {
        this.comicMemory.remove(Long.valueOf(comicId));
        String key = ZIP_PREFIX + comicId;
        MMKV mmkvStore = getZipMmkv();
        mmkvStore.removeValueForKey(key);
        MMKV mmkvStore2 = getZipMmkv();
        mmkvStore2.removeValueForKey(key + "_ts");
    }

    public synchronized DetailCacheEntry getComic(long comicId) {
        DetailCacheEntry lruEntry;
        if (!FeatureFlags.isEnabled("comic_cache:" + comicId)) {
            this.comicMemory.clear();
            this.chapterMemory.clear();

            TypedLruMap lruMap = this.stringMemory;
            lruMap.clear();
            return null;
        }
        DetailCacheEntry entry = (DetailCacheEntry) this.comicMemory.get(Long.valueOf(comicId));
        if (entry != null) {
            lruEntry = entry;
            if (System.currentTimeMillis() - entry.timestamp < COMIC_DETAIL_MMKV_TTL_MS) {
                return lruEntry;
            }
            DetailCacheEntry removed = (DetailCacheEntry) this.comicMemory.remove(Long.valueOf(comicId));
        }
        String key = ZIP_PREFIX + comicId;

        MMKV zipStore = getZipMmkv();
        String zipped = zipStore.decodeString(key);
        if (zipped == null) {
            return null;
        }
        String tsKey = key + "_ts";

        long savedTs = getZipMmkv().decodeLong(tsKey, 0L);
        DetailCacheEntry result;
        if (System.currentTimeMillis() - savedTs > COMIC_DETAIL_MMKV_TTL_MS) {
            getZipMmkv().removeValueForKey(key);
            getZipMmkv().removeValueForKey(tsKey);
            result = null;
        } else {
            // Limit 2 splits only at the first SEPARATOR, so chapter JSON that contains it stays
            // whole. "D" followed by SEPARATOR alone yields detail "D" and chapter null.
            List parts = StringsKt.split(zipped, new String[]{SEPARATOR}, false, 2);
            String detailJson = (String) parts.get(0);
            String chapterJson = (String) null;
            if (parts.size() > 1) {
                String part2 = (String) parts.get(1);
                boolean isNonEmpty = part2.length() > 0;
                if(isNonEmpty) chapterJson = part2;
            }
            DetailCacheEntry newEntry = new DetailCacheEntry(detailJson, chapterJson, savedTs);
            this.comicMemory.put(Long.valueOf(comicId), newEntry);

            result = newEntry;
        }
        return result;
    }

    public synchronized void putChapter(int index, long comicId, String json) {
        String key = chapterPageKey(index, comicId);

        long now = System.currentTimeMillis();

        this.chapterMemory.put(key, new ChapterCacheEntry(json, now));
        getComicMmkv().encode(key, json);

        getComicMmkv().encode(key + "_ts", now);
    }
}
