/*
 * Memory cache of bitmaps keyed by string, with capacity counted in kibibytes of pixel data rather
 * than in entries.
 */
package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override // android.util.LruCache
    public final int sizeOf(String key, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Integer division: a 1000x1000 ARGB_8888 bitmap of 4,000,000 bytes weighs 3906, and one
        // under 1024 bytes weighs 0.
        return bitmap.getByteCount() / 1024;
    }
}
