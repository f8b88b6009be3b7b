/*
 * Decides per request whether OkHttp may go to the network. When the connectivity service, the
 * active network or its capabilities are missing, or the capability passed as 12 is absent, the
 * request is rebuilt with FORCE_CACHE; otherwise it passes through untouched.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OfflineCacheInterceptor implements Interceptor {
    public final Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Network activeNetwork;
        NetworkCapabilities networkCapabilities;
        Request build;
        
        // The instanceof test also yields null when getSystemService returns null, which sends the
        // request down the cache branch.
        Object connectivityManager = this.context.getSystemService("connectivity");
        ConnectivityManager connectivityManager2 = connectivityManager instanceof ConnectivityManager
                ? (ConnectivityManager) connectivityManager
                : null;
        // 无可联网的网络时强制读取缓存
        if (connectivityManager2 == null
                || (activeNetwork = connectivityManager2.getActiveNetwork()) == null
                || (networkCapabilities = connectivityManager2.getNetworkCapabilities(activeNetwork)) == null
                || !networkCapabilities.hasCapability(12)) {
            // With FORCE_CACHE, OkHttp answers from the cache alone and returns a 504 when no
            // stored response fits.
            build = chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        } else {
            build = chain.request();
        }

        return chain.proceed(build);
    }

    public OfflineCacheInterceptor(Context context) {
        this.context = context;
    }
}
