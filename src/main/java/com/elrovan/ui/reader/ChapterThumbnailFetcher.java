/*
 * Downloads one chapter thumbnail inside a coroutine and decodes it into a bitmap. The coroutine
 * body hands off to the static fetch. fetch resolves the URL, runs a blocking request on the
 * adapter's HTTP client, passes the response bytes through FeatureFlags.unwrapPayload and decodes
 * what comes back. An unsuccessful response, a missing body or a null unwrap result each yield
 * null instead of an exception.
 */
package com.elrovan.ui.reader;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ResultKt;
import com.elrovan.util.ReleaseSafeImageUrlResolver;

import kotlin.coroutines.Continuation;
import app.model.FeatureFlags;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.IOException;

import kotlin.jvm.functions.Function2;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 章节缩略图异步拉取器
 */
public final class ChapterThumbnailFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    @NonNull
    public final String thumbnailUrl;

    @NonNull
    public final ChapterListAdapter adapter;

    /**
     * Arity 2 matches the (scope, continuation) shape of Function2; completion receives the body's
     * result when it finishes.
     */
    public ChapterThumbnailFetcher(
            @NonNull String thumbnailUrl,
            @NonNull ChapterListAdapter adapter,
            @Nullable Continuation completion
    ) {
        super(2, completion);
        this.thumbnailUrl = thumbnailUrl;
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable Object value, @NonNull Continuation completion) {
        // The scope value is not kept; each run gets a fresh instance carrying the same URL and
        // adapter.
        return new ChapterThumbnailFetcher(thumbnailUrl, adapter, completion);
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object scopeIn, @NonNull Object continuation) {
        // Runs the body at once with Unit as the initial result.
        return ((ChapterThumbnailFetcher) create(scopeIn, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resumed result carries a failure; on first entry the result is
        // Unit, so this passes.
        ResultKt.throwOnFailure(result);
        // The body has no suspension points, so the bitmap or null comes back directly.
        return fetch(thumbnailUrl, adapter);
    }

    @Nullable
    public static android.graphics.Bitmap fetch(@NonNull String thumbnailUrl, @NonNull ChapterListAdapter adapter) {
        try {
            String url = ReleaseSafeImageUrlResolver.resolveForNetwork(thumbnailUrl);
            // Fails fast with this expression text if the resolver returned null.
            Intrinsics.checkNotNullExpressionValue(url, "resolveForNetwork(...)");
            Call call = adapter.httpClient.newCall(
                    new Request.Builder()
                            .url(url)
                            .build()
            );
            // Blocking network call, so this must run off the main thread; an IOException from
            // here reaches the catch below.
            Response resp = call.execute();
            if (!resp.isSuccessful()) {
                // The body is never read on this path, so the response is closed here to release
                // its connection.
                resp.close();
                return null;
            }
            ResponseBody body = resp.body();
            // bytes() reads the whole body into memory and closes it.
            @Nullable byte[] bytes = (body != null) ? body.bytes() : null;
            if (bytes == null) {
                return null;
            }
            byte[] imgData = FeatureFlags.unwrapPayload(bytes, "ChapterListAdapter");
            if (imgData == null) {
                return null;
            }
            // Returns null when the unwrapped bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        } catch (IOException e) {
            // 协程体不声明受检异常，I/O 异常原样抛给调用方
            throw ChapterThumbnailFetcher.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler sees no checked
     * exception, but erasure leaves the original IOException to be thrown unchanged; the return
     * type only lets callers write throw, and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
