/*
 * Moves GET requests for ZIP files under /static/ onto a protected HTTPS origin from
 * SecureBaseUrlProvider, signs them through the shared SignInterceptor, and forwards them; every
 * other request passes through untouched. The signer's ready flag, init latch and last-refresh
 * timestamp are shared state that is read and updated here, so initialization is triggered or
 * awaited before signing. A signing failure triggers a throttled re-initialization and a
 * diagnostic report, then the original IOException propagates.
 */
package app.cdn;

import app.config.SecureBaseUrlProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.signing.RequestIdentity;
import app.signing.RequestSigner;
import app.signing.SignatureChecker;
import signing.SignDiagnostics;
import app.signing.SignInterceptor;
import app.signing.SignRequestAdapter;

import kotlin.text.StringsKt;

public final class ProtectedZipInterceptor implements Interceptor {

    /**
     * Queried on every matching request; the result is cast to HttpUrl and may be null.
     */
    public final Function0 urlProvider;

    /**
     * Held as the marker type but cast back to SignInterceptor in intercept, which only works
     * because the constructor stores a SignInterceptor.
     */
    public final CdnMarker signerSource;

    /**
     * Only the signer is injected; the base URL source is fixed to the SecureBaseUrlProvider
     * singleton.
     */
    public ProtectedZipInterceptor(SignInterceptor signInterceptor) {
        SecureBaseUrlProvider secureBaseUrlProvider = SecureBaseUrlProvider.INSTANCE;
        this.signerSource = signInterceptor;
        this.urlProvider = secureBaseUrlProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            // The method check and the path prefix and suffix checks are case-sensitive, so a POST
            // request or a path such as /static/a.json proceeds unchanged.
            if (!Intrinsics.areEqual(request.method(), "GET") || !StringsKt.startsWith(request.url().encodedPath(), "/static/", false) || !StringsKt.endsWith(request.url().encodedPath(), ".zip", false)) {
                return chain.proceed(request);
            }
            HttpUrl httpUrlInvoke = (HttpUrl) this.urlProvider.invoke();
            if (httpUrlInvoke == null) {
                throw new IOException("Protected static ZIP domain is unavailable");
            }
            // The base must be HTTPS with a root path and no query, and any other value fails the
            // call the same way as a missing base, so the request is never sent to some other
            // origin.
            if (!httpUrlInvoke.isHttps() || !Intrinsics.areEqual(httpUrlInvoke.encodedPath(), "/") || httpUrlInvoke.encodedQuery() != null) {
                httpUrlInvoke = null;
            }
            if (httpUrlInvoke == null) {
                throw new IOException("Protected static ZIP domain is unavailable");
            }
            // Keeps the original path but takes the scheme, host and port from the protected base,
            // and strips existing signing query parameters so a stale signature never reaches the
            // signer.
            HttpUrl httpUrlBuild = request.url().newBuilder().scheme(httpUrlInvoke.scheme()).host(httpUrlInvoke.host()).port(httpUrlInvoke.port()).removeAllQueryParameters("").removeAllQueryParameters("sign").build();
            Request requestBuild = request.newBuilder().url(httpUrlBuild).build();
            SignInterceptor signInterceptor = (SignInterceptor) this.signerSource;
            // Starts lazy signer initialization, tagged with this caller's label, when the signer
            // is not ready yet.
            if (!signInterceptor.ready.get()) {
                signInterceptor.ensureInitialized("protected_static_zip");
            }
            // Wait briefly for the signer to finish initializing before signing.
            if (!signInterceptor.ready.get() && signInterceptor.blockUntilReady && !signInterceptor.initLatch.await(10L, TimeUnit.SECONDS)) {
                // A timeout is only reported, and signing still goes ahead and may fail below;
                // when blockUntilReady is false there is no wait at all.
                SignDiagnostics.onInitTimeout();
            }
            Request requestBuild2;
            try {
                String packageName = signInterceptor.context.getPackageName();
                String installId = signInterceptor.signConfig.getOrCreateDeviceId();
                // The identity pairs the app package name with the install id that signConfig
                // returns or creates.
                RequestIdentity requestIdentity = new RequestIdentity(packageName, installId);
                requestBuild2 = RequestSigner.signRequest(requestBuild, requestIdentity, signInterceptor.isKoharuLoaded(), SignatureChecker.checkEnabled,
                        new SignRequestAdapter(signInterceptor));
            } catch (IOException e) {
                long currentTimeMillis = System.currentTimeMillis();
                // Re-initialization is throttled to once per 30 s. For example, after a refresh at
                // 100000 ms, further failures trigger no refresh until after 130000 ms.
                if (currentTimeMillis - signInterceptor.lastRefreshMs > 30000L) {
                    signInterceptor.lastRefreshMs = currentTimeMillis;
                    signInterceptor.refreshInit();
                }
                // Shows a user-facing message, then rethrows the original exception so the call
                // fails.
                SignDiagnostics.report("",
                        "\u5f53\u524d\u7f51\u7edc\u6216\u8bbe\u5907\u72b6\u6001\u8f83\u5dee\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff1b\u82e5\u6301\u7eed\u51fa\u73b0\uff0c\u53ef\u91cd\u542f\u5e94\u7528\u540e\u518d\u8bd5\u3002");
                throw e;
            }
            // The signed request must keep exactly the rewritten URL, so any change, even added
            // query parameters, aborts the call.
            if (!Intrinsics.areEqual(requestBuild2.url(), httpUrlBuild)) {
                throw new IOException("Koharu signer changed protected CDN URL");
            }
            return chain.proceed(requestBuild2);
        } catch (Throwable th) {
            // Any Throwable, including the IOExceptions above, leaves unchanged and undeclared.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The throw happens here, so no value is ever returned; callers write "throw
        // sneakyThrow(...)" only to satisfy flow analysis.
        throw (T) thrown;
    }
}
