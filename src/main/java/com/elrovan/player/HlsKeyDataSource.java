package com.elrovan.player;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.elrovan.bridge.NativeBridge;
import com.elrovan.util.ReleaseSafeImageUrlResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class HlsKeyDataSource extends BaseDataSource {
    /**
     * Set only by a local key open and cleared by `close`; while it is non-null, `read` takes
     * bytes from it and never touches `upstream`.
     */
    public ByteArrayInputStream keyStream;
    /**
     * Becomes true only after `upstream.open` returns, so `closeUpstream` never closes a source
     * that failed to open or was never opened.
     */
    public boolean opened;
    public final DefaultDataSource upstream;
    /**
     * Holds the requested URI, is replaced by the resolved URI on the upstream path, and is nulled
     * by `close`; `getUri` returns it.
     */
    public Uri dataUri;

    public HlsKeyDataSource(Context context) {
        // `true` marks this source as a network source for transfer-listener reporting in
        // `BaseDataSource`.
        super(true);
        Intrinsics.checkNotNullParameter(context, "context");
        // A redirect response from the upstream server is returned as-is rather than followed to
        // another location.
        final OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        // OkHttp handles the http(s) requests, while `DefaultDataSource` itself still handles
        // file, asset and content URIs.
        this.upstream = new DefaultDataSource(context, new OkHttpDataSource.Factory(client).createDataSource());
    }

    @Override
    public final Uri getUri() {
        return dataUri;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        Uri requestUri = dataSpec.uri;
        this.dataUri = requestUri;
        String uriStr = requestUri.toString();
        Intrinsics.checkNotNullExpressionValue(uriStr, "toString(...)");
        Object parsed;
        // A parse failure is wrapped as a Kotlin `Result` failure and mapped to null below, so a
        // malformed string goes down the upstream branch instead of throwing here.
        try {
            parsed = new URI(uriStr);
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }
        URI uriObj = (URI) (parsed instanceof Result.Failure ? null : parsed);
        // Only a bare https://localhost/hls.key is served from the embedded key; everything else goes upstream
        if (uriObj == null || !Intrinsics.areEqual(uriObj.getScheme(), "https") || !Intrinsics.areEqual(uriObj.getHost(), "localhost") || !Intrinsics.areEqual(uriObj.getRawPath(), "/hls.key") || uriObj.getRawUserInfo() != null || uriObj.getPort() != -1 || uriObj.getRawQuery() != null || uriObj.getRawFragment() != null) {
            try {
                String resolved = ReleaseSafeImageUrlResolver.resolveForNetwork(uriStr);
                Intrinsics.checkNotNull(resolved);
                // A blank resolution is rejected before `Uri.parse`, so an empty address never
                // reaches the network source.
                if (StringsKt.isBlank(resolved)) {
                    throw new IOException("Secure media URL is unavailable");
                }
                Uri resolvedUri = Uri.parse(resolved);
                this.dataUri = resolvedUri;
                // Position and length from the original `DataSpec` are kept and only the URI is
                // swapped; the returned length is whatever the upstream reports.
                long length = this.upstream.open(dataSpec.withUri(resolvedUri));
                this.opened = true;
                return length;
            } catch (IOException ex) {
                closeUpstream();
                throw ex;
            } catch (Exception ex2) {
                closeUpstream();
                throw new IOException("Secure media request failed", ex2);
            }
        }
        // The local branch leaves `opened` false and ignores the `DataSpec` position and length; a
        // payload of N bytes always reports N and is read from offset zero.
        byte[] keyBytes = NativeBridge.loadPayload();
        if (keyBytes == null) {
            throw new IOException("HLS key not initialized from PNG");
        }
        this.keyStream = new ByteArrayInputStream(keyBytes);
        return keyBytes.length;
    }

    @Override
    public final void close() throws IOException {
        ByteArrayInputStream stream = this.keyStream;
        // Closing the local stream first and then the upstream lets one `close` call undo either
        // kind of `open`.
        if (stream != null) {
            stream.close();
        }
        this.keyStream = null;
        this.dataUri = null;
        closeUpstream();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        ByteArrayInputStream byteArrayInputStream = this.keyStream;
        if (byteArrayInputStream != null) {
            int n = byteArrayInputStream.read(buffer, offset, length);
            // `ByteArrayInputStream` signals the end with -1, which is the same value Media3 uses
            // for end of input.
            return n == -1 ? -1 : n;
        }
        return this.upstream.read(buffer, offset, length);
    }

    /**
     * Safe to call repeatedly; after the first call `opened` is false and later calls return at
     * once.
     */
    public final void closeUpstream() {
        if (!this.opened) {
            return;
        }
        // Errors while closing the upstream source are swallowed
        try {
            this.upstream.close();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // Reset even when `close` threw, so the next `open` starts with a clean flag.
        this.opened = false;
    }
}
