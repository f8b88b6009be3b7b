/*
 * Gathers intent builders for the player and legal-document screens, a nonce query builder for
 * URLs and a log hook, next to no-op or constant implementations of several cache, Glide and
 * service interfaces. The constructors route an int to setup, either directly or through
 * setupFromIndex. Because setup has an empty body, instances carry no state. NavigationProvider
 * exposes a shared instance made with the no-argument constructor.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.cache.BitmapCache;
import app.cache.CachedValue;
import app.device.vendor.BiddingLossTask;
import app.device.vendor.IdentifierHandler;
import app.device.vendor.IdentifierResult;
import app.device.vendor.UnifiedAdListener;
import app.holder.ObjectHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;
import app.service.ServiceHandle;
import app.ui.compose.LegalDocument;

import coil.memory.MemoryCache;

import com.elrovan.legal.LegalDocumentActivity;
import com.elrovan.ui.screens.player.PlayerActivity;

import java.security.MessageDigest;
import java.util.Map;

public final class NavigationHelper implements NavigationProvider, Glide.RequestOptionsFactory, ServiceHandle, BitmapCache, ObjectHolder, Option.CacheKeyUpdater<Object>, IdentifierHandler, BiddingLossTask
{
    /**
     * Passes the index straight to setup, skipping the range mapping that the two-int constructor
     * applies.
     */
    public NavigationHelper(final int primitiveConstructorID) {
        this.setup(primitiveConstructorID);
    }
    
    @Override
    public RequestOptions build() {
        return new RequestOptions();
    }
    
    public NavigationHelper(final Object ignored) {
        // The argument is never read; the object is built as if by the int constructor with 26.
        this(26);
    }
    
    public NavigationHelper(final int primitiveConstructorID1, final int childConstructorID) {
        // Only the first index matters; setupFromIndex never reads the second.
        this.setupFromIndex(primitiveConstructorID1, childConstructorID);
    }
    
    public NavigationHelper() {
    }
    
    /**
     * Logged through OkHttp's platform logger at INFO.
     */
    public void logError(final String message) {
        // A null message makes this Kotlin check throw NullPointerException before anything is
        // logged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        okhttp3.internal.platform.Platform.Companion.get().log(message, 4, null);
    }
    
    @Override
    public void markUnsupported(final NavigationHelper navigationHelper) {
        // The helper argument is ignored. The call builds and discards an IdentifierResult, then
        // clears the static UnifiedAdListener.message for every reader.
        new IdentifierResult("Unsupported");
        UnifiedAdListener.message = "";
    }
    
    /**
     * Values 1 to 21 and 24 reach setup unchanged. Every other first index, such as 0, 22, 23,
     * negatives or 25 and up, falls to setup(0); for example, 22 hits the default case.
     */
    private void setupFromIndex(final int n, final int n2) {
        if (n != 24) {
            switch (n) {
                case 1:
                    this.setup(1);
                    return;
                case 2:
                    this.setup(2);
                    return;
                case 3:
                    this.setup(3);
                    return;
                case 4:
                    this.setup(4);
                    return;
                case 5:
                    this.setup(5);
                    return;
                case 6:
                    this.setup(6);
                    return;
                case 7:
                    this.setup(7);
                    return;
                case 8:
                    this.setup(8);
                    return;
                case 9:
                    this.setup(9);
                    return;
                case 10:
                    this.setup(10);
                    return;
                case 11:
                    this.setup(11);
                    return;
                case 12:
                    this.setup(12);
                    return;
                case 13:
                    this.setup(13);
                    return;
                case 14:
                    this.setup(14);
                    return;
                case 15:
                    this.setup(15);
                    return;
                case 16:
                    this.setup(16);
                    return;
                case 17:
                    this.setup(17);
                    return;
                case 18:
                    this.setup(18);
                    return;
                case 19:
                    this.setup(19);
                    return;
                case 20:
                    this.setup(20);
                    return;
                case 21:
                    this.setup(21);
                    return;
                default:
                    this.setup(0);
                    return;
            }
        }
        this.setup(24);
    }
    
    @Override
    public CachedValue getCached(final MemoryCache.Key memoryCacheKey) {
        return null;
    }
    
    @Override
    public boolean isEnabled() {
        return false;
    }
    
    @Override
    public boolean isSupported() {
        return true;
    }
    
    @Override
    public void onCachePut(final MemoryCache.Key memoryCacheKey, final Bitmap bitmap, final Map map, final int n) {
    }
    
    @Override
    public void onTrimMemory(final int n) {
    }
    
    @Override
    public void shutdown() {
    }
    
    @Override
    public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
    }
    
    /**
     * Worked cases: mask 9 gives 9 & 8 = 8, so progress is 0; mask 1 gives 0, so n3 is passed
     * through. Landscape is always false on this path.
     */
    public static Intent createPlayerIntentDefault(final Context context, final long n, final int n2, final int n3, final int n4) {
        // Bit 8 of the mask means the progress argument was omitted
        return createPlayerIntent(context, n, n2, (n4 & 0x8) != 0x0 ? 0 : n3, false);
    }
    
    /**
     * Appends, in order, the nonce id, the nonce and the sequence number n. s2 and s3 go in
     * exactly as given. The separator is "&" when s already has a query.
     */
    public static String buildNonceUrl(final long n, final String s, final String s2, final String s3) {
        // Example: n 5, url "/watch", nonceId "a" and nonce "b" give
        // "/watch?__hiyori_nonce_id=a&__hiyori_nonce=b&__hiyori_seq=5". A "?" anywhere in url,
        // even after a "#", switches the separator to "&".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s2, "nonceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s3, "nonce");
        return s + (kotlin.text.StringsKt.contains(s, "?", false) ? "&" : "?") + "__hiyori_nonce_id=" + s2 + "&__hiyori_nonce=" + s3 + "&__hiyori_seq=" + n;
    }
    
    public static Intent createPlayerIntent(final Context packageContext, final long n, final int n2, final int n3, final boolean n4) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageContext, "context");
        // Extras go in under drama_id (long), episode_num, progress and landscape (boolean). A
        // reader using another key or type gets the getter's default instead.
        final Intent putExtra = new Intent(packageContext, (Class)PlayerActivity.class).putExtra("drama_id", n).putExtra("episode_num", n2).putExtra("progress", n3).putExtra("landscape", n4);
        return putExtra;
    }
    
    public static Intent createLegalDocumentIntent(final Context packageContext, final LegalDocument legalDocument) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageContext, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(legalDocument, "document");
        // Only legalDocument.key travels in the intent; no other field of the document is passed.
        final Intent putExtra = new Intent(packageContext, (Class)LegalDocumentActivity.class).putExtra("extra_document_key", legalDocument.key);
        return putExtra;
    }

    /**
     * Empty body: every constructor path ends here without changing any state, whatever index
     * arrives.
     */
    private void setup(int initFlags) {}
}
