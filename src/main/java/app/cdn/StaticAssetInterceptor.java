/*
 * Sends each request to whatever URL the shared resolver function returns for it, and fails the
 * call when that result does not parse as an HttpUrl.
 */
package app.cdn;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class StaticAssetInterceptor implements Interceptor {

    /**
     * Obtained once, when the interceptor is constructed.
     */
    public final Function1 urlResolver = ResolveForNetworkFunction.INSTANCE.getResolveForNetworkRef();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String resolvedUrl = (String) this.urlResolver.invoke(request.url().toString());
        // A result that does not parse, such as an empty string, fails the call instead of sending
        // the original URL.
        HttpUrl httpUrlParse = HttpUrl.Companion.parse(resolvedUrl);
        if (httpUrlParse != null) {
            return chain.proceed(request.newBuilder().url(httpUrlParse).build());
        }
        throw new IOException("Static asset URL is unavailable");
    }
}
