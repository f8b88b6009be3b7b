/*
 * Builds the app's HTTP stack from one base OkHttpClient. The API client and the static client are
 * both derived from it with newBuilder, so they share its cache, connection pool and timeouts, and
 * each adds its own interceptor chain. Two Retrofit services run on those clients: ApiService
 * parses JSON, and StaticApiService offers each response to the zip converter before JSON.
 * SingletonComponentImpl calls each function once per scoped binding.
 */
package com.elrovan.di

import android.content.Context
import app.cdn.ProtectedZipInterceptor
import app.cdn.StaticAssetInterceptor
import app.config.ApiGuardInterceptor
import app.config.BaseUrlInterceptor
import app.config.ConfigPropertyRef
import app.config.HeaderInterceptor
import app.config.OfflineCacheInterceptor
import app.config.ReviewUrlInterceptor
import app.download.AppPreferences
import app.signing.SignInterceptor
import app.ui.Toasts
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import com.elrovan.data.api.converter.ZipConverterFactory
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Providers of the HTTP stack for the singleton component. Hosts below are placeholders that the interceptors replace. */
object NetworkModule {
    /** Sign-init assets on the static domain (DomainManager.buildUrlCandidates): key frame and engine blob. */
    const val CONFIG_KEY = "static/config/frame.png"
    const val SIGN_URL = "static/config/koharu.bin"
    private const val API_BASE = "https://api.domain.example/api/v1/"
    private const val STATIC_BASE = "https://static.cdn.example/"

    @JvmStatic fun provideGson(): Gson = Gson()

    /**
     * 50 × 1024 × 1024 = 52 428 800 bytes under the app cache directory. OkHttp evicts entries
     * once that size is exceeded.
     */
    @JvmStatic fun provideHttpCache(context: Context): Cache = Cache(File(context.cacheDir, "http_cache"), 50L * 1024 * 1024)

    @JvmStatic fun provideSignInterceptor(context: Context, prefs: AppPreferences): SignInterceptor =
        SignInterceptor(context, prefs, CONFIG_KEY, SIGN_URL)

    /** Shared base (cache, pool, timeouts); also the plain client for image and file downloads. */
    @JvmStatic fun provideOkHttpClient(cache: Cache): OkHttpClient = OkHttpClient.Builder()
        .cache(cache).connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()

    /** API: base URL → headers/session → breaker → signature (signs the final URL and headers). */
    @JvmStatic fun provideApiOkHttpClient(context: Context, base: OkHttpClient, prefs: AppPreferences, sign: SignInterceptor): OkHttpClient {
        // Side effect: sets the global toaster's context whenever this client is built. It uses
        // the application context, so no activity is held.
        Toasts.toaster.context = context.applicationContext
        // OkHttp runs application interceptors in the order they are added. The signing
        // interceptor therefore sees the URL and headers as set by the earlier ones.
        return base.newBuilder()
            .addInterceptor(BaseUrlInterceptor(ConfigPropertyRef(prefs, 0)))
            .addInterceptor(HeaderInterceptor(prefs))
            .addInterceptor(ApiGuardInterceptor(1))
            .addInterceptor(sign)
            .build()
    }

    /** Static zips: review/appId/sv rewrite → static gate → OSS host → protected signing → offline cache. */
    @JvmStatic fun provideStaticOkHttpClient(context: Context, base: OkHttpClient, prefs: AppPreferences, sign: SignInterceptor): OkHttpClient =
        base.newBuilder()
            .addInterceptor(ReviewUrlInterceptor(ConfigPropertyRef(prefs, 1), ConfigPropertyRef(prefs, 2), ConfigPropertyRef(prefs, 3)))
            .addInterceptor(ApiGuardInterceptor(0))
            .addInterceptor(StaticAssetInterceptor())
            .addInterceptor(ProtectedZipInterceptor(sign))
            .addInterceptor(OfflineCacheInterceptor(context))
            .build()

    /**
     * Retrofit requires a base URL ending in '/', which API_BASE has. Relative paths in ApiService
     * resolve under api/v1/.
     */
    @JvmStatic fun provideApiService(client: OkHttpClient, gson: Gson): ApiService = Retrofit.Builder()
        .baseUrl(API_BASE).client(client).addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(ApiService::class.java)

    /**
     * Retrofit asks converter factories in the order they are added. ZipConverterFactory gets
     * first pick of each response type, and Gson handles the rest.
     */
    @JvmStatic fun provideStaticApiService(client: OkHttpClient, gson: Gson): StaticApiService = Retrofit.Builder()
        .baseUrl(STATIC_BASE).client(client)
        .addConverterFactory(ZipConverterFactory.create(gson)).addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(StaticApiService::class.java)
}
