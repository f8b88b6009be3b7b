package app.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

/**
 * A bitmap memory cache keyed by Coil's MemoryCache.Key; NavigationHelper is the empty one.
 */
public interface BitmapCache {
    CachedValue getCached(MemoryCache.Key key);

    void onCachePut(MemoryCache.Key key, Bitmap bitmap, Map extras, int size);

    void onTrimMemory(int level);
}
