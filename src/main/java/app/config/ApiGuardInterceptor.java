/*
 * Guards outgoing OkHttp calls in one of two ways, chosen by mode. Mode 0 answers certain static
 * .zip requests with a local 451 response while FeatureFlags reports a block reason, and passes
 * every other request through. Any other mode is a circuit breaker. A failure count and a block
 * deadline, both static in RetryGate and so shared by every instance, are raised by 5xx, 429, 408
 * and counted IO errors, and cleared by any other response. After three failures, calls are
 * answered with a local 503 for 30 seconds while the app reports itself online.
 */
package app.config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.account.UiStateHolder;
import app.model.FeatureFlags;
import app.retry.RetryGate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiGuardInterceptor implements Interceptor {
    // 0：静态资源闸门；其他值：API 熔断
    public final int mode;

    public ApiGuardInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request request = chain.request();
                String path = request.url().encodedPath();

                // 静态域闸门逻辑：拦截非引导的静态请求
                if (!StringsKt.startsWith(path, "/bootstrap/", false)
                        && !Intrinsics.areEqual(path, "/static/config/domain.json")
                        && StringsKt.startsWith(path, "/static/", false)
                        && StringsKt.endsWith(path, ".zip", false)) {
                    Intrinsics.checkNotNullParameter("static_http:".concat(path), "reason");
                    // The gate covers only paths under /static/ that end in .zip and are outside
                    // /bootstrap/; a null block reason lets even those through.
                    if (FeatureFlags.getStaticBlockReason() != null) {
                        FeatureFlags.reportStaticBlocked();
                        String errorBody = "{\"code\":451,\"message\":\"static content blocked\"}";
                        ResponseBody body = ResponseBody.Companion.create(errorBody, MediaType.Companion.get("application/json; charset=utf-8"));
                        // The response is built locally with the original request attached, so the
                        // caller sees a normal 451 and no network call is made.
                        return new Response.Builder()
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(451)
                                .message("Static Content Blocked")
                                .body(body)
                                .build();
                    }
                }
                return chain.proceed(request);
            }
            default: {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request request = chain.request();

                // 响应码统计与限流逻辑
                AtomicLong blockUntil = RetryGate.blockUntilMs;
                // A deadline of 0 means no block is active; any other value is an epoch time in
                // milliseconds.
                long blockTimeout = blockUntil.get();
                if (blockTimeout != 0) {
                    // Once the deadline has passed, both the deadline and the count are cleared,
                    // so the next failure counts from 1 instead of tripping again at once.
                    if (System.currentTimeMillis() >= blockTimeout) {
                        blockUntil.set(0L);
                        RetryGate.failureCount.set(0);
                    } else if (((Boolean) UiStateHolder.onlineFlow.getValue()).booleanValue()) {
                        // The short-circuit happens only while online; offline, blocked requests
                        // still reach the network and their outcomes are counted as usual.
                        String errorBody = "{\"code\":503,\"message\":\"API熔断中\"}";
                        ResponseBody body = ResponseBody.Companion.create(errorBody, MediaType.Companion.get("application/json; charset=utf-8"));
                        return new Response.Builder()
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(503)
                                .message("API熔断中")
                                .body(body)
                                .build();
                    }
                }
                try {
                    Response response = chain.proceed(request);
                    // Codes below 500 other than 429 and 408 count as success: for example, a 404
                    // resets the breaker, while a 503 is counted as a failure.
                    if (response.code() < 500 && response.code() != 429 && response.code() != 408) {
                        AtomicInteger failureCount = RetryGate.failureCount;
                        if (failureCount.get() > 0 || blockUntil.get() != 0L) {
                            failureCount.set(0);
                            blockUntil.set(0L);
                        }
                    } else {
                        Intrinsics.checkNotNullParameter("http_" + response.code(), "reason");
                        // Example: three failing responses in a row take the count from 0 to 3,
                        // and the third sets the deadline to now plus 30000 ms; each later failure
                        // at 3 or more pushes the deadline out again.
                        if (RetryGate.failureCount.incrementAndGet() >= 3) {
                            blockUntil.set(System.currentTimeMillis() + 30000);
                        }
                    }
                    return response;
                } catch (IOException e) {
                    // IO 异常统计逻辑
                    if (((Boolean) UiStateHolder.onlineFlow.getValue()).booleanValue()) {
                        AtomicInteger failureCount = RetryGate.failureCount;
                        // Cancelled calls, detected by the call flag or by a message containing
                        // "Canceled", are not counted; a null message becomes "null" and never
                        // matches.
                        if (!chain.call().isCanceled() && !String.valueOf(e.getMessage()).contains("Canceled")) {
                            Intrinsics.checkNotNullParameter("io_" + e.getClass().getSimpleName(), "reason");
                            if (RetryGate.failureCount.incrementAndGet() >= 3) {
                                long toMillis = System.currentTimeMillis() + 30000L;
                                RetryGate.blockUntilMs.set(toMillis);
                            }
                        }
                    }
                    throw e;
                }
            }
        }
    }
}
