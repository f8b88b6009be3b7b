/*
 * Caches bitmaps by the MD5 of their URL, in a static BitmapLruCache and as .webp files in
 * cacheDir. Reads try memory first, then decode the file and promote it to memory. Writes reach
 * memory at once and are compressed to disk on one background thread, which also trims the
 * directory to the 300 most recently modified files on every 20th write. Each layer is skipped
 * while its static field is null.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;

import kotlin.text.Charsets;


import app.model.FeatureFlags;

public abstract class ImageCache {
    public static BitmapLruCache memoryCache;
    public static File cacheDir;
    /**
     * One worker serializes all disk writes and trims, so two trims never run over the same files
     * at once.
     */
    public static final ExecutorService writeExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public static final java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger(0);

    public static Bitmap getBitmap(String url) {
        // With the flag off every read misses, though putBitmap still stores into both layers.
        if (!FeatureFlags.isEnabled("EncryptedImageCache.getBitmap")) return null;
        String key = md5Key(url);
        // 1. 内存命中？
        if (memoryCache != null) {
            Bitmap cached = memoryCache.get(key);
            if (cached != null) return cached;
        }
        // 2. 磁盘命中？
        if (cacheDir == null) return null;
        File file = new File(cacheDir, key + ".webp");
        if (!file.exists()) return null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha,
            // halving the decoded bitmap's memory.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            if (bmp != null) {
                if (memoryCache != null) {
                    memoryCache.put(key, bmp);
                }
                // ★★★ 更新磁盘 LRU 顺序（最近访问移到末尾）
                //noinspection ResultOfMethodCallIgnored
                file.setLastModified(System.currentTimeMillis());
            }
            return bmp;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Memory insertion happens on the caller's thread. The disk write is queued and may finish
     * later, and an existing file for the key is never overwritten.
     */
    public static void putBitmap(String url, Bitmap bitmap) {
        String key = md5Key(url);
        // 1. 写入内存（立即可见）
        if (memoryCache != null) {
            memoryCache.put(key, bitmap);
        }
        // 2. 后台单线程异步处理
        writeExecutor.execute(() -> writeToDisk(key, bitmap));
    }

    /** Writes the .webp file once, then trims the oldest files beyond 300 every 20 writes. */
    static void writeToDisk(String key, Bitmap bitmap) {
        if (cacheDir == null) return;
        File file = new File(cacheDir, key + ".webp");
        if (!file.exists()) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 85, out);
            } catch (Exception e) {
                file.delete();
                return;
            }
        }
        File[] files = cacheDir.listFiles();
        // Trimming runs only on every 20th call and only when more than 300 files exist: with 320
        // files, the 20 oldest are deleted.
        if (counter.incrementAndGet() % 20 != 0 || files == null || files.length <= 300) return;
        // Modification times are read once before sorting, so the comparator stays consistent even
        // if files are touched meanwhile.
        final java.util.Map<File, Long> mtimes = new java.util.HashMap<>();
        for (File f : files) mtimes.put(f, f.lastModified());
        java.util.Arrays.sort(files, java.util.Comparator.comparingLong(f -> mtimes.get(f)));
        for (int i = 0; i < files.length - 300; i++) files[i].delete();
    }

    public static void clear() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
        File[] files = cacheDir != null ? cacheDir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
        counter.set(0);
    }

    public static String md5Key(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestBytes = md.digest(url.getBytes(Charsets.UTF_8));
            // Each digest byte is formatted by HexByteFormatter and concatenated with no
            // separator, prefix, suffix or length limit.
            return kotlin.collections.ArraysKt.joinToString(digestBytes, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape undeclared; the return type only
        // satisfies the throw in md5Key.
        throw (T) thrown;
    }
}
