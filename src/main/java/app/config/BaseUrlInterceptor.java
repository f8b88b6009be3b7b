/*
 * Rewrites the scheme, host and port of each request to a base URL that is read from a provider on
 * every call, and keeps the request's path, query and fragment. The ConfigReloadAction hook runs
 * before each read. An empty or unparseable base URL sends the request on unchanged.
 */
package app.config;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BaseUrlInterceptor implements Interceptor {

    public final Function0 baseUrlProvider;
    public final Function0 prepareHook;

    public BaseUrlInterceptor(ConfigPropertyRef configPropertyRef) {
        ConfigReloadAction configReloadAction = ConfigReloadAction.INSTANCE;
        this.baseUrlProvider = configPropertyRef;
        this.prepareHook = configReloadAction;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();

        this.prepareHook.invoke();

        // 解析并处理当前配置的Base URL
        String baseUrl = StringsKt.trim((CharSequence) (String) this.baseUrlProvider.invoke()).toString();

        if (baseUrl.length() == 0) {
            return chain.proceed(request);
        }
        // Trailing slashes are dropped before parsing; a base path such as "/api" is parsed but
        // never copied, because only scheme, host and port are used, and the port falls back to
        // the scheme default when none is given.
        HttpUrl parsed = HttpUrl.Companion.parse(StringsKt.trimEnd(baseUrl, new char[]{'/'}));
        if (parsed == null) {
            return chain.proceed(request);
        }
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(parsed.scheme())
                .host(parsed.host())
                .port(parsed.port())
                .build();
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
