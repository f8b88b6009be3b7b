package app.cdn;

import app.config.SecureBaseUrlProvider;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jvm.Intrinsics;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.signing.RequestIdentity;
import app.signing.RequestSigner;
import signing.SignDiagnostics;
import app.signing.SignInterceptor;
import signing.SignPolicy;
import app.signing.SignRequestAdapter;

import text.StringUtils;

public final class ProtectedZipInterceptor implements Interceptor {

    public final Function0 urlProvider;

    public final CdnMarker signerSource;

    public ProtectedZipInterceptor(SignInterceptor signInterceptor) {
        SecureBaseUrlProvider secureBaseUrlProvider = SecureBaseUrlProvider.INSTANCE;
        this.signerSource = signInterceptor;
        this.urlProvider = secureBaseUrlProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            if (!Intrinsics.areEqual(request.method(), "GET") || !StringUtils.startsWith(request.url().encodedPath(), "/static/", false) || !StringUtils.endsWith(request.url().encodedPath(), ".zip", false)) {
                return chain.proceed(request);
            }
            HttpUrl httpUrlInvoke = (HttpUrl) this.urlProvider.invoke();
            if (httpUrlInvoke == null) {
                throw new IOException("Protected static ZIP domain is unavailable");
            }
            if (!httpUrlInvoke.isHttps() || !Intrinsics.areEqual(httpUrlInvoke.encodedPath(), "/") || httpUrlInvoke.encodedQuery() != null) {
                httpUrlInvoke = null;
            }
            if (httpUrlInvoke == null) {
                throw new IOException("Protected static ZIP domain is unavailable");
            }
            HttpUrl httpUrlBuild = request.url().newBuilder().scheme(httpUrlInvoke.scheme()).host(httpUrlInvoke.host()).port(httpUrlInvoke.port()).removeAllQueryParameters("").removeAllQueryParameters("sign").build();
            Request requestBuild = request.newBuilder().url(httpUrlBuild).build();
            SignInterceptor signInterceptor = (SignInterceptor) this.signerSource;
            if (!signInterceptor.initialized.get()) {
                signInterceptor.ensureInitialized("protected_static_zip");
            }
            // Wait briefly for the signer to finish initializing before signing.
            if (!signInterceptor.initialized.get() && signInterceptor.blockUntilReady && !signInterceptor.readyLatch.await(10L, TimeUnit.SECONDS)) {
                SignDiagnostics.onInitTimeout();
            }
            Request requestBuild2;
            try {
                String packageName = signInterceptor.context.getPackageName();
                String installId = signInterceptor.identityStore.getInstallId();
                RequestIdentity requestIdentity = new RequestIdentity(packageName, installId);
                Set exemptPaths = SignPolicy.exemptPaths;
                requestBuild2 = RequestSigner.sign(requestBuild, requestIdentity, SignPolicy.defaultPolicy, signInterceptor.signingMaterial(),
                        new SignRequestAdapter(4, signInterceptor, SignInterceptor.class, "",
                        "safeKoharuSign(Ljava/lang/String;Ljava/lang/String;[BLjava/lang/String;)Ljava/lang/String;",
                        0));
            } catch (IOException e) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - signInterceptor.lastRecoveryAt > 30000L) {
                    signInterceptor.lastRecoveryAt = currentTimeMillis;
                    signInterceptor.scheduleRecovery();
                }
                SignDiagnostics.report("",
                        "\u5f53\u524d\u7f51\u7edc\u6216\u8bbe\u5907\u72b6\u6001\u8f83\u5dee\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff1b\u82e5\u6301\u7eed\u51fa\u73b0\uff0c\u53ef\u91cd\u542f\u5e94\u7528\u540e\u518d\u8bd5\u3002");
                throw e;
            }
            if (!Intrinsics.areEqual(requestBuild2.url(), httpUrlBuild)) {
                throw new IOException("Koharu signer changed protected CDN URL");
            }
            return chain.proceed(requestBuild2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
