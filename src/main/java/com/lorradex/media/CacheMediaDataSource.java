/*
 * MediaDataSource whose reads and size come from a DefaultDataLoader built for one DataSourceInfo.
 * Instances made through create are recorded in the static sources map under the info's file-name
 * key, and close closes the loader and removes that key. The size is fetched from the loader on
 * the first getSize call and then kept.
 */
package com.lorradex.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.lorradex.annotation.Metadata;
import com.lorradex.loader.DataLoader;
import com.lorradex.loader.DefaultDataLoader;
import com.lorradex.cache.DataSourceConfig;
import com.lorradex.cache.DataSourceInfo;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

@Metadata(value = {0, 1, 534, 28})
public class CacheMediaDataSource extends MediaDataSource {
    // A second create with the same file-name key replaces the earlier entry, and closing either
    // instance removes the key, including when the entry belongs to the other instance.
    public final static ConcurrentHashMap<String, CacheMediaDataSource> sources =
            new ConcurrentHashMap<>();
    public final Context context;
    public final DataSourceInfo info;
    // -2147483648L means the size has not been loaded yet
    public long size;

    public CacheMediaDataSource(Context context, DataSourceConfig dataCache,
            DataSourceInfo info) {
        // The sentinel equals Integer.MIN_VALUE widened to long.
        this.size = -2147483648L;
        this.context = context;
        this.info = info;
        this.loader = new DefaultDataLoader(context, dataCache, info);

    }

    public final DataLoader loader;

    public static CacheMediaDataSource create(Context context, DataSourceConfig dataCache,
            DataSourceInfo info) {
        CacheMediaDataSource itemCacheDataSource = new CacheMediaDataSource(context, dataCache,
                info);
        sources.put(info.getFileNameKey(), itemCacheDataSource);
        return itemCacheDataSource;
    }

    @Override
    public void close() {
        info.getUrl();
        if (loader != null) {
            loader.close();
        }
        sources.remove(info.getFileNameKey());
    }

    @Override
    public long getSize() throws IOException {
        // If the context is null or the URL is empty, -1 is returned and nothing is stored, so a
        // later call tries again. Any value the loader returns, -1 included, is stored and
        // returned from then on.
        if (size == -2147483648L) {
            if (context == null || TextUtils.isEmpty(info.getUrl())) {
                return -1;
            }
            size = loader.getSize();
        }
        return size;
    }

    public DataSourceInfo getInfo() {
        return info;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Reads up to size bytes from position into buffer starting at offset; the return value is
        // whatever the loader returns.
        return loader.readAt(position, buffer, offset, size);
    }
}
