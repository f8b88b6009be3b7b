/*
 * Builds and holds the app-wide object graph. Each public Provider field wraps one
 * SingletonProvider with a fixed index, and DoubleCheck.provider makes that binding build once and
 * then return the same instance. SingletonProvider.get switches on its index and pulls its
 * dependencies through the component's other provider fields, so the graph resolves lazily, in
 * whatever order callers first ask for it. The component also hands out
 * ActivityRetainedComponentImpl instances through an anonymous builder, and answers
 * comicRepository() and okHttpClient() from the same scoped providers.
 */
package com.elrovan;

import android.content.Context;

import com.elrovan.data.api.ApiService;
import com.elrovan.data.api.StaticApiService;
import com.elrovan.di.NetworkModule;
import com.google.gson.Gson;

import javax.inject.Provider;

import ads.AccountRepository;
import ads.ActivityRepository;
import ads.AdRepository;
import ads.ApiServiceHolder;
import ads.ComicRepository;
import ads.DramaRepository;
import ads.FeedbackRemoteSource;
import ads.FindContentRepository;
import ads.HistoryRepository;
import ads.SubscriptionRepository;
import ads.TheaterRepository;
import app.cache.ComicCache;
import app.cache.MmkvCache;
import app.download.AppPreferences;
import app.signing.SignInterceptor;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import download.ComicDownloadManager;
import download.DownloadWorkerEntryPoint;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The application's singleton component. Every binding is a scoped provider: one shared
 * SingletonProvider class picks what get() builds by its index, and DoubleCheck keeps the first
 * instance.
 */
public final class SingletonComponentImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, DownloadWorkerEntryPoint, GeneratedComponent {
   /**
    * Source of the application Context. SingletonProvider.get reads it on every call, for every
    * index, including the bindings that never use it.
    */
   public final ApplicationContextModule application;
   /**
    * Each index must match its case in SingletonProvider.get; for example, apiServiceProvider is
    * index 2, so its get() reaches case 2. A field may depend on one declared below it, because
    * scoped() only wraps a factory and builds nothing while the fields are initialised.
    */
   public final Provider appPreferencesProvider = scoped(0);
   public final Provider accountRepositoryProvider = scoped(1);
   public final Provider apiServiceProvider = scoped(2);
   public final Provider signInterceptorProvider = scoped(3);
   public final Provider comicCacheProvider = scoped(4);
   public final Provider mmkvCacheProvider = scoped(5);
   public final Provider httpCacheProvider = scoped(6);
   public final Provider adRepositoryProvider = scoped(7);
   public final Provider comicRepositoryProvider = scoped(8);
   public final Provider downloadManagerProvider = scoped(9);
   public final Provider staticApiServiceProvider = scoped(10);
   public final Provider dramaRepositoryProvider = scoped(11);
   public final Provider apiServiceHolderProvider = scoped(12);
   public final Provider subscriptionRepositoryProvider = scoped(13);
   public final Provider feedbackRemoteSourceProvider = scoped(14);
   public final Provider findContentRepositoryProvider = scoped(15);
   public final Provider historyRepositoryProvider = scoped(16);
   public final Provider theaterRepositoryProvider = scoped(17);
   public final Provider activityRepositoryProvider = scoped(18);
   public final Provider gsonProvider = scoped(19);
   public final Provider okHttpClientProvider = scoped(20);
   public final Provider apiOkHttpClientProvider = scoped(21);
   public final Provider staticOkHttpClientProvider = scoped(22);

   public SingletonComponentImpl(ApplicationContextModule application) {
      this.application = application;
   }

   /**
    * Each call makes a new SingletonProvider bound to this component, so instances are cached per
    * component, not across components.
    */
   private Provider scoped(int index) {
      return DoubleCheck.provider(new SingletonProvider(this, index));
   }

   /**
    * Same instance as comicRepositoryProvider.get(). The first call also builds StaticApiService,
    * ApiService, Gson, ComicCache and AppPreferences, if they don't exist yet.
    */
   @Override
   public final ComicRepository comicRepository() {
      return (ComicRepository) comicRepositoryProvider.get();
   }

   @Override
   public final OkHttpClient okHttpClient() {
      return (OkHttpClient) okHttpClientProvider.get();
   }

   /**
    * Returns a new builder on each call. The saved-state holder is accepted but not kept, and each
    * build() creates a fresh retained component from this singleton alone.
    */
   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder() {
         @Override
         public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
         }

         @Override
         public ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(SingletonComponentImpl.this);
         }
      };
   }

   /**
    * One factory class serves all 23 bindings, chosen by index. It keeps no instance itself;
    * caching comes from the DoubleCheck wrapper that scoped() puts around it.
    */
   static final class SingletonProvider implements Provider<Object> {
      final SingletonComponentImpl c;
      final int index;

      SingletonProvider(SingletonComponentImpl c, int index) {
         this.c = c;
         this.index = index;
      }

      /**
       * Every API-backed repository goes through here. So the first one built also builds the API
       * chain: index 2 needs 19 and 21, 21 needs 20, 0 and 3, and 20 needs 6.
       */
      private ApiService api() {
         return (ApiService) c.apiServiceProvider.get();
      }

      @Override
      public Object get() {
         Context context = ApplicationContextModule_ProvideContextFactory.provideContext(c.application);
         switch (index) {
            // The only case that catches exceptions: the checked keystore and IO errors become an
            // IllegalStateException. Every binding that reads preferences (1, 3, 8, 11, 21, 22)
            // then fails the same way. DoubleCheck stores nothing on a throw, so a later get()
            // tries again.
            case 0:
               try {
                  return new AppPreferences(context);
               } catch (java.security.GeneralSecurityException | java.io.IOException e) {
                  // The keystore gave no master key; the preferences can't be opened.
                  throw new IllegalStateException(e);
               }
            case 1: return new AccountRepository(api(), (AppPreferences) c.appPreferencesProvider.get());
            // Retrofit's API service runs on the signed client from index 21, not on the bare base
            // client from index 20.
            case 2: return NetworkModule.provideApiService((OkHttpClient) c.apiOkHttpClientProvider.get(), (Gson) c.gsonProvider.get());
            case 3: return NetworkModule.provideSignInterceptor(context, (AppPreferences) c.appPreferencesProvider.get());
            case 4: return new ComicCache();
            case 5: return new MmkvCache();
            case 6: return NetworkModule.provideHttpCache(context);
            case 7: return new AdRepository(api(), (Gson) c.gsonProvider.get());
            case 8: return new ComicRepository((StaticApiService) c.staticApiServiceProvider.get(), api(), (Gson) c.gsonProvider.get(), (ComicCache) c.comicCacheProvider.get(), (AppPreferences) c.appPreferencesProvider.get());
            case 9: return new ComicDownloadManager(context, (AdRepository) c.adRepositoryProvider.get());
            // Static zips use their own client, index 22, which has a different interceptor chain
            // from the API client.
            case 10: return NetworkModule.provideStaticApiService((OkHttpClient) c.staticOkHttpClientProvider.get(), (Gson) c.gsonProvider.get());
            case 11: return new DramaRepository(api(), (StaticApiService) c.staticApiServiceProvider.get(), (MmkvCache) c.mmkvCacheProvider.get(), (Gson) c.gsonProvider.get(), (AppPreferences) c.appPreferencesProvider.get());
            case 12: return new ApiServiceHolder(api());
            case 13: return new SubscriptionRepository(api());
            case 14: return new FeedbackRemoteSource(api());
            case 15: return new FindContentRepository(api());
            case 16: return new HistoryRepository(api());
            case 17: return new TheaterRepository(api(), (MmkvCache) c.mmkvCacheProvider.get(), (Gson) c.gsonProvider.get());
            case 18: return new ActivityRepository(api());
            case 19: return NetworkModule.provideGson();
            // The shared base. Indexes 21 and 22 both derive from this one instance, so they share
            // its cache from index 6.
            case 20: return NetworkModule.provideOkHttpClient((Cache) c.httpCacheProvider.get());
            case 21: return NetworkModule.provideApiOkHttpClient(context, (OkHttpClient) c.okHttpClientProvider.get(), (AppPreferences) c.appPreferencesProvider.get(), (SignInterceptor) c.signInterceptorProvider.get());
            case 22: return NetworkModule.provideStaticOkHttpClient(context, (OkHttpClient) c.okHttpClientProvider.get(), (AppPreferences) c.appPreferencesProvider.get(), (SignInterceptor) c.signInterceptorProvider.get());
            // An index with no case fails here, on the first get(), not when the component is
            // constructed.
            default: throw new AssertionError(index);
         }
      }
   }
}
