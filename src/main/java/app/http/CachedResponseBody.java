/*
 * Response body whose source, length and content type are fixed at construction instead of being
 * taken from a network stream.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import kotlin.jvm.internal.Intrinsics;

public final class CachedResponseBody extends ResponseBody {
    public final String contentTypeValue;
    public final long contentLengthValue;
    public final BufferedSource bodySource;

    public CachedResponseBody(String contentType, long contentLength, BufferedSource bufferedSource) {
        // Only the source must be non-null; the content type string may be null.
        Intrinsics.checkNotNullParameter(bufferedSource, "source");
        this.contentTypeValue = contentType;
        this.contentLengthValue = contentLength;
        this.bodySource = bufferedSource;
    }

    @Override // okhttp3.ResponseBody
    public final long contentLength() {
        return this.contentLengthValue;
    }

    @Override // okhttp3.ResponseBody
    public final MediaType contentType() {
        // The stored string is parsed on each call; a null string gives null, and so does a string
        // that MediaType cannot parse.
        String contentType = this.contentTypeValue;
        if (contentType != null) {
            return MediaType.Companion.parse(contentType);
        }
        return null;
    }

    @Override // okhttp3.ResponseBody
    public final BufferedSource source() {
        return this.bodySource;
    }
}
