/*
 * Holds the protocol, code and reason phrase of an HTTP status line and renders them as text in
 * HTTP/1.x form.
 */
package app.http;

import okhttp3.Protocol;

import kotlin.jvm.internal.Intrinsics;

public final class StatusLine {
    public final Protocol protocol;
    public final int code;
    public final String message;

    public StatusLine(Protocol protocol, int code, String message) {
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        Intrinsics.checkNotNullParameter(message, "message");
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        Object obj;
        // Only HTTP_1_0 renders as "HTTP/1.0"; every other protocol, HTTP/2 included, prints
        // "HTTP/1.1", so (HTTP_2, 200, "OK") gives "HTTP/1.1 200 OK".
        if (this.protocol == Protocol.HTTP_1_0) {
            obj = "HTTP/1.0";
        } else {
            obj = "HTTP/1.1";
        }
        String s = new StringBuilder().append(obj).append(' ').append(this.code).append(' ').append(this.message).toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder().apply(builderAction).toString()");
        return s;
    }
}
