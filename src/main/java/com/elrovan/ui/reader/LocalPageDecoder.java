/*
 * Decodes a local page image file into a bitmap scaled down toward screen width, run as a
 * coroutine body. decode first reads only the image bounds, then picks an integer sample size from
 * the width ratio. It then decodes in RGB_565, which uses two bytes per pixel instead of the four
 * of ARGB_8888.
 */
package com.elrovan.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 本地章节页图位图解码器
 */
public final class LocalPageDecoder extends SuspendLambda implements Function2<Object, Object, Object> {
    @NonNull
    public final ComicPageAdapter.PageViewHolder holder;

    @NonNull
    public final String path;

    public LocalPageDecoder(
            @NonNull ComicPageAdapter.PageViewHolder holder,
            @NonNull String path,
            @Nullable Continuation completion
    ) {
        super(2, completion);
        this.holder = holder;
        this.path = path;
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable Object value, @NonNull Continuation completion) {
        return new LocalPageDecoder(holder, path, completion);
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object scopeIn, @NonNull Object continuation) {
        return ((LocalPageDecoder) create(scopeIn, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // No suspension point, so the bitmap or null is returned directly.
        return decode(holder, path);
    }

    @Nullable
    public static Bitmap decode(@NonNull ComicPageAdapter.PageViewHolder holder, @NonNull String path) {
        Context ctx = holder.imageView.getContext();
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Fills outWidth without allocating pixels; if the file can't be decoded outWidth is -1,
        // so sample stays 1.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (bounds.outWidth > screenWidth) {
            // Integer division rounds down: a 2500px-wide file on a 1080px screen gives 2, and the
            // decoder may round a non-power-of-two value down further, so the result can still be
            // wider than the screen.
            sample = bounds.outWidth / screenWidth;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = sample;
        // Null if the file is missing or not a decodable image.
        return BitmapFactory.decodeFile(path, opts);
    }
}
