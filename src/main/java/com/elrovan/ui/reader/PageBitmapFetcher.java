/*
 * Loads one comic page bitmap inside a coroutine, preferring the shared in-memory cache keyed by
 * the page's image URL. On a miss, fetch downloads with the adapter's shared HTTP client, unwraps
 * the payload, decodes it scaled toward screen width in RGB_565 and stores successful decodes back
 * into the cache. Between the slow steps it checks the optional scope so a cancelled load stops
 * early. CancellationException propagates, while any other failure becomes null.
 */
package com.elrovan.ui.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.BitmapLruCache;
import app.cache.ImageCache;

import kotlin.ResultKt;
import com.elrovan.data.model.ComicPage;
import com.elrovan.util.ReleaseSafeImageUrlResolver;

import kotlin.coroutines.Continuation;
import app.model.FeatureFlags;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function2;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 单页位图异步拉取器
 */
public final class PageBitmapFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    @NonNull
    public final ComicPage page;

    @NonNull
    public final ComicPageAdapter.PageViewHolder holder;

    /**
     * The CoroutineScope receiver handed to create; invokeSuspend casts it back and fetch uses it
     * only for cancellation checks.
     */
    public Object scope;

    public PageBitmapFetcher(
            @NonNull ComicPage page,
            @NonNull ComicPageAdapter.PageViewHolder holder,
            @Nullable Continuation completion
    ) {
        super(2, completion);
        this.page = page;
        this.holder = holder;
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable Object value, @NonNull Continuation completion) {
        PageBitmapFetcher self = new PageBitmapFetcher(page, holder, completion);
        // Keeping the receiver is what enables cancellation checks; without it fetch gets a null
        // scope and never stops early.
        self.scope = value;
        return self;
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object scopeIn, @NonNull Object continuation) {
        return ((PageBitmapFetcher) create(scopeIn, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return fetch(page, holder, (CoroutineScope) this.scope);
    }

    /** Memory cache, else download, unwrap and decode at screen width; scope may be null (no activity checks). */
    @Nullable
    public static Bitmap fetch(@NonNull ComicPage page, @NonNull ComicPageAdapter.PageViewHolder holder, @Nullable CoroutineScope scope) {
        BitmapLruCache memoryCache = ImageCache.memoryCache;
        Bitmap memCached = ImageCache.getBitmap(page.getImageUrl());
        // A cache hit returns before any network or view access.
        if (memCached != null) {
            return memCached;
        }
        try {
            // Throws CancellationException if the scope is already cancelled, before any request
            // is made.
            if (scope != null) kotlinx.coroutines.CoroutineScopeKt.ensureActive(scope);
            String url = ReleaseSafeImageUrlResolver.resolveForNetwork(page.getImageUrl());
            Intrinsics.checkNotNullExpressionValue(url, "resolveForNetwork(...)");
            Call call = ComicPageAdapter.httpClient.newCall(
                    new Request.Builder()
                            .url(url)
                            .build()
            );
            Response resp;
            try {
                resp = call.execute();
            } catch (Exception e) {
                // 协程仍活跃时才把异常交给外层处理
                if (scope == null || FeatureFlags.isActive(scope)) {
                    // Anything rethrown here that is not a CancellationException still ends in the
                    // outer catch and becomes null.
                    throw e;
                }
                return null;
            }
            if (!resp.isSuccessful()) {
                // The body is not consumed on this path, so the response is closed to free its
                // connection.
                resp.close();
                return null;
            }
            try {
                if (scope != null) kotlinx.coroutines.CoroutineScopeKt.ensureActive(scope);
            } catch (CancellationException ce) {
                // Closes the unread response before propagating cancellation so its connection is
                // not left open.
                resp.close();
                throw ce;
            }
            ResponseBody body = resp.body();
            // bytes() reads the full body into memory and closes it.
            @Nullable byte[] bytes = (body != null) ? body.bytes() : null;
            if (bytes == null) {
                return null;
            }
            byte[] imgData = FeatureFlags.unwrapPayload(bytes, "ComicPageAdapter");
            // Payloads of four bytes or fewer are treated as unusable.
            if (imgData == null || imgData.length <= 4) {
                return null;
            }
            // Cancellation is checked again before each decode pass, the costly steps.
            if (scope != null) kotlinx.coroutines.CoroutineScopeKt.ensureActive(scope);
            android.content.Context context = holder.imageView.getContext();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imgData, 0, imgData.length, bounds);
            int sample = 1;
            if (bounds.outWidth > screenWidth) {
                // For example, a 2160px-wide page on a 1080px screen gives sample 2, halving both
                // dimensions.
                sample = bounds.outWidth / screenWidth;
            }
            if (scope != null) kotlinx.coroutines.CoroutineScopeKt.ensureActive(scope);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, opts);
            if (bitmap != null) {
                // Only successful decodes are cached, so a failed page is fetched again next time.
                ImageCache.putBitmap(page.getImageUrl(), bitmap);
            }
            return bitmap;
        } catch (CancellationException ce) {
            // Must come before the generic catch, since CancellationException is itself an
            // Exception; rethrowing lets the coroutine cancel instead of reporting a missing page.
            throw ce;
        } catch (Exception ignored) {
            // Network, unwrap and decode errors all end here as null.
            return null;
        }
    }
}
