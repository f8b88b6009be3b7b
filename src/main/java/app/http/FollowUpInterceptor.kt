/*
 * Sends one HTTP request over the chain's exchange and reads back its response. Headers are
 * written first, then the body unless a 100-continue wait already gave response headers, then the
 * request is flushed. A send failure is kept rather than thrown when the exchange can retry, so a
 * response the server already sent can still be read. The response body is empty for an allowed
 * 101 and opened from the exchange otherwise, and Connection: close on either side stops new
 * exchanges on the connection.
 */
package app.http

import app.errors.UnsentRequestException
import app.util.EmptyResponseBody
import com.bumptech.glide.try__2
import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okio.Okio

class FollowUpInterceptor(private val upgradeAllowed: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var intercepted: Response
        var sendRequestException: IOException?
        val realChain = chain as CallChain
        val request = realChain.request
        val exchange = realChain.exchange!!
        val codec = exchange.codec
        val eventListener = exchange.eventListener
        val realCall = exchange.realCall
        val carrier = exchange.carrier

        val requestBody = request.body
        // This is captured before any header is written, so sentRequestAtMillis on both built
        // responses spans the whole send.
        val sentRequestMillis = System.currentTimeMillis()
        // This tracks whether responseHeadersStart still has to fire, so it fires once whether
        // headers arrive during the 100-continue wait or after the send.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var earlySendException: IOException? = null
        try {
            try {
                eventListener.requestHeadersStart(realCall)
                codec.writeRequestHeaders(request)
                eventListener.requestHeadersEnd(realCall, request)
            } catch (e: IOException) {
                eventListener.requestFailed(realCall, e)
                exchange.trackFailure(e)
                throw e
            }
            // A body is written only when try__2.finally__3 accepts the method and a body exists;
            // otherwise the request side of the stream is finished at once.
            if (try__2.finally__3(request.method) && requestBody != null) {
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    try {
                        codec.flushHeaders()
                    } catch (e: IOException) {
                        eventListener.requestFailed(realCall, e)
                        exchange.trackFailure(e)
                        throw e
                    }
                    // When this returns a builder, the body is never written and the request side
                    // is finished instead.
                    responseBuilder = exchange.readResponseHeaders(true)
                    eventListener.responseHeadersStart(realCall)
                    invokeStartEvent = false
                }
                if (responseBuilder == null) {
                    // A duplex body goes through a sink that is left open after the headers are
                    // flushed, so writing can go on while the response is read. Other bodies are
                    // buffered and closed once written.
                    if (requestBody.isDuplex()) {
                        try {
                            codec.flushHeaders()
                        } catch (e: IOException) {
                            eventListener.requestFailed(realCall, e)
                            exchange.trackFailure(e)
                            throw e
                        }
                        requestBody.writeTo(Okio.buffer(exchange.createRequestBody(request, true)))
                    } else {
                        val bufferedRequestBody = Okio.buffer(exchange.createRequestBody(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    }
                } else {
                    realCall.streamFinished(exchange, true, false, null)
                    // The body was skipped, so on a connection with no multiplexer, noNewExchanges
                    // keeps later requests off it.
                    if (carrier.multiplexer == null) {
                        codec.connection().noNewExchanges()
                    }
                }
            } else {
                realCall.streamFinished(exchange, true, false, null)
            }

            // Duplex bodies are not flushed here because they may still be writing.
            if (requestBody == null || !requestBody.isDuplex()) {
                try {
                    codec.flushRequest()
                } catch (e: IOException) {
                    eventListener.requestFailed(realCall, e)
                    exchange.trackFailure(e)
                    throw e
                }
            }
            sendRequestException = null
        } catch (e: IOException) {
            sendRequestException = e
        }
        // An UnsentRequestException always propagates. Other send errors are saved if the exchange
        // can retry, so the response can still be read, and are thrown otherwise.
        if (sendRequestException is UnsentRequestException) {
            throw sendRequestException
        } else if (sendRequestException != null) {
            if (exchange.canRetry) {
                earlySendException = sendRequestException
            } else {
                throw sendRequestException
            }
        }

        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    eventListener.responseHeadersStart(realCall)
                    invokeStartEvent = false
                }
            }
            intercepted = responseBuilder
                    .request(request)
                    .handshake(carrier.handshake)
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            var code = intercepted.code
            // A status of 100 or 102 to 199 is informational, so one more set of headers is read;
            // a second informational status is returned as it is.
            if (code == 100 || code in 102..199) {
                // Informational response: read the actual response.
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    eventListener.responseHeadersStart(realCall)
                }
                intercepted = responseBuilder
                        .request(request)
                        .handshake(carrier.handshake)
                        .sentRequestAtMillis(sentRequestMillis)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build()
                code = intercepted.code
            }

            eventListener.responseHeadersEnd(realCall, intercepted)
            intercepted = if (upgradeAllowed && code == 101) {
                // Connection is upgrading; the response gets an empty body.
                intercepted.newBuilder()
                    .body(EmptyResponseBody.EMPTY)
                    .build()
            } else {
                intercepted.newBuilder()
                    .body(exchange.openResponseBody(intercepted))
                    .build()
            }
            if ("close".equals(intercepted.request.header("Connection"), ignoreCase = true)
                    || "close".equals(intercepted.header("Connection"), ignoreCase = true)) {
                codec.connection().noNewExchanges()
            }
            // A 204 or 205 whose body reports a length above zero is rejected, while -1 (unknown
            // length) passes.
            if ((code == 204 || code == 205) && intercepted?.body?.contentLength()?.let { it > 0L } == true) {
                throw ProtocolException(
                        "HTTP $code had non-zero Content-Length: ${intercepted.body?.contentLength()}")
            }
            return intercepted
        } catch (closeResponseException: IOException) {
            // If sending had already failed, that earlier error is thrown with the read error
            // attached as suppressed.
            if (earlySendException != null) {
                earlySendException.addSuppressed(closeResponseException)
                throw earlySendException
            } else {
                throw closeResponseException
            }
        }
    }
}
