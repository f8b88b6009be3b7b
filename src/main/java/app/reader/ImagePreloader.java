/*
 * Warms the image caches for comic pages near the one being read. preloadAround cancels the
 * previous fan-out job, clears the shared cancelled flag and launches PreloadAdjacentPages, which
 * calls back into preloadPage for each neighbouring page. preloadPage loads an offline file
 * through Glide when one exists. Otherwise, and only while the feature flag is on, it fetches and
 * decodes encrypted URLs itself into ImageCache, or hands plain URLs to Glide. All these
 * coroutines share the preloadedUrls set and the cancelled flag, so a page already recorded is
 * skipped on later calls.
 */
package app.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrovan.data.model.ComicPage;
import com.elrovan.ui.reader.ComicPageAdapter;
import com.elrovan.util.ReleaseSafeImageUrlResolver;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.account.UrlUtils;
import app.cache.BitmapLruCache;
import app.cache.ImageCache;
import kotlinx.coroutines.Job;
import app.download.OfflineCacheKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import app.model.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImagePreloader {
    /**
     * One client is shared by every instance, with a 30 s connect timeout and a 60 s read timeout.
     * Neither plain nor TLS redirects are followed, so a redirecting response fails isSuccessful
     * and produces no bitmap.
     */
    public static final OkHttpClient httpClient;
    public final Context context;
    /**
     * Number of pages preloaded on each side of the current page; PreloadAdjacentPages loops over
     * distances 1 through this value.
     */
    public final int preloadRange;
    /**
     * Concurrent set of "chapterId:pageNum:imageUrl" keys, filled from several coroutines; for
     * example, chapter 12, page 3 and URL u give "12:3:u".
     */
    public final ConcurrentHashMap.KeySetView preloadedUrls;
    public final CoroutineScope scope;
    /**
     * Checked by preloadPage and by the fan-out loop before each distance; preloadAround resets it
     * to false.
     */
    public final AtomicBoolean cancelled;
    /**
     * The current fan-out coroutine. Page loads are launched on its scope as children, so
     * cancelling it also cancels loads still in flight.
     */
    public Job job;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClient = builder.connectTimeout(30L, timeUnit).readTimeout(60L, timeUnit).followRedirects(false).followSslRedirects(false).build();
    }

    public ImagePreloader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.preloadRange = 5;
        this.preloadedUrls = ConcurrentHashMap.newKeySet();
        this.scope = FeatureFlags.createScope(FeatureFlags.defaultContext().plus(ComicPageAdapter.limitedDispatcher));
        this.cancelled = new AtomicBoolean(false);
    }

    /** Restarts the fan-out around pageIndex, nearest pages first. */
    public final void preloadAround(List pages, int pageIndex) {
        // Cancelling the old job first stops its pending children, so a quick page flip does not
        // keep loading around the old index.
        Job old = job;
        if (old != null) old.cancel(null);
        // Cleared before the launch so the new loop does not see a stop request left over from
        // earlier.
        cancelled.set(false);
        job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreloadAdjacentPages(pageIndex, this, pages, null));
    }

    /**
     * Called once per neighbouring page by the fan-out. The key check makes overlapping windows
     * cheap, and a failed attempt records no key, so that page is tried again on the next call.
     */
    public static final void preloadPage(ImagePreloader imagePreloader, ComicPage comicPage, Continuation continuation) {
        imagePreloader.getClass();
        String str = comicPage.getChapterId() + ":" + comicPage.getPageNum() + ":" + comicPage.getImageUrl();
        if (imagePreloader.preloadedUrls.contains(str) || imagePreloader.cancelled.get()) {
            return;
        }
        long chapterId = comicPage.getChapterId();
        String filePath = OfflineCacheKt.getPagePath(comicPage.getPageNum(), chapterId);
        RequestOptions preloadOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Context context = imagePreloader.context;
        // An offline copy wins and is used even when the flag is off. Its key is recorded once
        // Glide has queued the preload, not when the load finishes.
        if (filePath != null) {
            try {
                Glide.with(context.getApplicationContext()).load(new File(filePath)).apply(preloadOptions).preload();
                imagePreloader.preloadedUrls.add(str);
                return;
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        }
        // With the flag off, pages that have no offline file are not preloaded at all.
        if (FeatureFlags.isEnabled("ImagePreloader.preloadPage")) {
            String imageUrl = comicPage.getImageUrl();
            ConcurrentHashMap.KeySetView keySetView = imagePreloader.preloadedUrls;
            // Encrypted URLs are fetched and decoded here, and the bitmap is stored in ImageCache
            // under the original URL. A cache hit only records the key.
            if (UrlUtils.isEncryptedUrl(imageUrl)) {
                BitmapLruCache bitmapCache = ImageCache.memoryCache;
                if (ImageCache.getBitmap(imageUrl) != null) {
                    keySetView.add(str);
                } else {
                    try {
                        // Each ensureActive between the blocking steps throws
                        // CancellationException once the job is cancelled, which skips the rest of
                        // the download and decode.
                        JobKt.ensureActive(continuation.getContext());
                        Request.Builder builder = new Request.Builder();
                        String resolveForNetwork = ReleaseSafeImageUrlResolver.resolveForNetwork(imageUrl);
                        Intrinsics.checkNotNullExpressionValue(resolveForNetwork, "resolveForNetwork(...)");
                        // try-with-resources closes the response, and with it the body, on every
                        // exit path.
                        try (Response execute = httpClient.newCall(builder.url(resolveForNetwork).build()).execute()) {
                        if (execute.isSuccessful()) {
                            ResponseBody body = execute.body();
                            byte[] bytes = body != null ? body.bytes() : null;
                            if (bytes != null) {
                                JobKt.ensureActive(continuation.getContext());
                                byte[] unwrapped = FeatureFlags.unwrapImage(bytes, "ImagePreloader");
                                // Null results and results of four bytes or fewer are dropped
                                // without recording the key.
                                if (unwrapped != null && unwrapped.length > 4) {
                                    JobKt.ensureActive(continuation.getContext());
                                    int i = context.getResources().getDisplayMetrics().widthPixels;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A bounds-only decode reads the width without allocating
                                    // pixels, so the sample size can be chosen before the real
                                    // decode.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(unwrapped, 0, unwrapped.length, options);
                                    int i2 = options.outWidth;
                                    // Integer ratio of image width to screen width. On a 1080 px
                                    // screen, a 2160 px image gives 2 and a 1600 px image gives 1
                                    // (rounded down); images no wider than the screen keep 1.
                                    int i3 = i2 > i ? i2 / i : 1;
                                    JobKt.ensureActive(continuation.getContext());
                                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                                    // RGB_565 uses two bytes per pixel and has no alpha, which
                                    // halves memory compared with the default ARGB_8888.
                                    options2.inPreferredConfig = Bitmap.Config.RGB_565;
                                    options2.inSampleSize = i3;
                                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(unwrapped, 0, unwrapped.length, options2);
                                    if (decodeByteArray != null) {
                                        ImageCache.putBitmap(imageUrl, decodeByteArray);
                                        keySetView.add(str);
                                    }
                                } else {
                                    comicPage.getImageUrl();
                                }
                            }
                        }
                        }
                    } catch (CancellationException e2) {
                        throw e2;
                    } catch (Exception e3) {
                        e3.getMessage();
                    }
                }
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return;
            }
            // Plain URLs go to Glide with override(width), which asks for a square target of the
            // screen width on each side, and with AUTOMATIC disk caching.
            try {
                int i4 = context.getResources().getDisplayMetrics().widthPixels;
                Glide.with(context.getApplicationContext()).load(comicPage.getImageUrl()).override(i4).apply(preloadOptions).preload();
                keySetView.add(str);
            } catch (Exception e4) {
                e4.getMessage();
            }
        }
    }
}
