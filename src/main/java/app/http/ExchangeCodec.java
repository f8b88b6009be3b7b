/*
 * Contract for carrying one HTTP exchange over a RealConnection. It writes the request headers and
 * a body sink, then flushes and finishes, then reads the response headers, body source, reported
 * length and trailers, and can cancel the exchange.
 */
package app.http;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

import okhttp3.internal.connection.RealConnection;

public interface ExchangeCodec {
    void cancel();

    void writeRequest(Request request);

    Source openResponseBody(Response response);

    Response.Builder readResponseHeaders(boolean expectContinue);

    RealConnection connection();

    void finishRequest();

    void flushRequest();

    long reportedContentLength(Response response);

    Headers trailers();

    Sink createRequestBody(Request request, long contentLength);
}
