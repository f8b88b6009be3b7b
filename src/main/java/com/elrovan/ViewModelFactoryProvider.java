/*
 * Builds view model instances on demand, one provider object per view model, with an integer index
 * choosing which constructor to call. Each get() reads repositories, API services, caches and
 * preferences from the singleton component's provider fields and passes them in, so whatever
 * scoping those providers apply carries over. A new view model object is made on every get(), and
 * ViewModelComponentImpl fixes each instance's index when it builds its providers.
 */
package com.elrovan;

import com.elrovan.ad.AdViewModel;
import com.elrovan.data.api.ApiService;
import com.elrovan.data.api.StaticApiService;
import com.elrovan.ui.reader.ComicReaderActivityViewModel;
import com.elrovan.ui.screens.comic.ComicDetailViewModel;
import com.elrovan.ui.screens.comic.ComicViewModel;
import com.elrovan.ui.screens.detail.DramaDetailViewModel;
import com.elrovan.ui.screens.discover.DiscoverViewModel;
import com.elrovan.ui.screens.downloads.DownloadsViewModel;
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel;
import com.elrovan.ui.screens.feedback.FeedbackViewModel;
import com.elrovan.ui.screens.find.FindContentViewModel;
import com.elrovan.ui.screens.history.ComicHistoryViewModel;
import com.elrovan.ui.screens.history.HistoryViewModel;
import com.elrovan.ui.screens.home.HomeViewModel;
import com.elrovan.ui.screens.message.MessageCenterViewModel;
import com.elrovan.ui.screens.mine.MineViewModel;
import com.elrovan.ui.screens.player.PlayerViewModel;
import com.elrovan.ui.screens.promote.PromoteViewModel;
import com.elrovan.ui.screens.rank.RankListViewModel;
import com.elrovan.ui.screens.search.SearchViewModel;
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel;
import com.elrovan.ui.screens.task.TaskSquareViewModel;
import com.elrovan.ui.screens.theater.TheaterViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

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
import download.ComicDownloadManager;

public final class ViewModelFactoryProvider implements Provider<Object> {
   /**
    * All dependencies are pulled through this component at get() time, not when the provider is
    * constructed.
    */
   public final SingletonComponentImpl component;
   /**
    * The valid range is 0 to 21. The constructor does not check it, so a bad index surfaces only
    * as an AssertionError from get().
    */
   public final int index;

   public ViewModelFactoryProvider(SingletonComponentImpl component, int index) {
      this.component = component;
      this.index = index;
   }

   @Override
   public final Object get() {
      // A single switch serves every view model, so the case numbers here and the indices in
      // ViewModelComponentImpl must stay in step.
      switch (this.index) {
         case 0:
            // AdViewModel takes no dependencies, so nothing is read from the component.
            return new AdViewModel();
         case 1:
            // Arguments follow the ComicDetailViewModel constructor order: API service, comic
            // repository, download manager, preferences, then account repository.
            return new ComicDetailViewModel((ApiService)this.component.apiServiceProvider.get(), (ComicRepository)this.component.comicRepositoryProvider.get(), (ComicDownloadManager)this.component.downloadManagerProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get(), (AccountRepository)this.component.accountRepositoryProvider.get());
         case 2:
            return new ComicHistoryViewModel((ApiService)this.component.apiServiceProvider.get(), (ComicCache)this.component.comicCacheProvider.get());
         case 3:
            return new ComicReaderActivityViewModel((ApiService)this.component.apiServiceProvider.get(), (ComicRepository)this.component.comicRepositoryProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 4:
            // The Application comes from the component's stored application through
            // ApplicationContextModule's factory, not through a provider field.
            return new ComicViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.application), (ApiService)this.component.apiServiceProvider.get(), (StaticApiService)this.component.staticApiServiceProvider.get());
         case 5:
            return new DiscoverViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.application), (DramaRepository)this.component.dramaRepositoryProvider.get());
         case 6:
            // DownloadsViewModel gets a Context from that same application object, via
            // provideContext instead of provideApplication.
            return new DownloadsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.application));
         case 7:
            // DramaDetailViewModel receives the ApiServiceHolder rather than ApiService, alongside
            // drama, subscription, preference and account sources.
            return new DramaDetailViewModel((DramaRepository)this.component.dramaRepositoryProvider.get(), (ApiServiceHolder)this.component.apiServiceHolderProvider.get(), (SubscriptionRepository)this.component.subscriptionRepositoryProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get(), (AccountRepository)this.component.accountRepositoryProvider.get());
         case 8:
            // Cases 8 and 9 take the same pair of dependencies: the feedback remote source and
            // preferences.
            return new FeedbackHistoryViewModel((FeedbackRemoteSource)this.component.feedbackRemoteSourceProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 9:
            return new FeedbackViewModel((FeedbackRemoteSource)this.component.feedbackRemoteSourceProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 10:
            return new FindContentViewModel((FindContentRepository)this.component.findContentRepositoryProvider.get());
         case 11:
            return new HistoryViewModel((HistoryRepository)this.component.historyRepositoryProvider.get());
         case 12:
            // HomeViewModel draws on five sources: the application, drama and comic repositories,
            // the API service, and the cache from mmkvCacheProvider.
            return new HomeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.application), (DramaRepository)this.component.dramaRepositoryProvider.get(), (ApiService)this.component.apiServiceProvider.get(), (ComicRepository)this.component.comicRepositoryProvider.get(), (MmkvCache)this.component.mmkvCacheProvider.get());
         case 13:
            return new MessageCenterViewModel((ApiService)this.component.apiServiceProvider.get());
         case 14:
            return new MineViewModel((AccountRepository)this.component.accountRepositoryProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 15:
            // PlayerViewModel takes five dependencies, including the ad repository that case 20
            // also reads.
            return new PlayerViewModel((DramaRepository)this.component.dramaRepositoryProvider.get(), (TheaterRepository)this.component.theaterRepositoryProvider.get(), (AdRepository)this.component.adRepositoryProvider.get(), (SubscriptionRepository)this.component.subscriptionRepositoryProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 16:
            return new PromoteViewModel((ActivityRepository)this.component.activityRepositoryProvider.get());
         case 17:
            return new RankListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.application), (ComicRepository)this.component.comicRepositoryProvider.get());
         case 18:
            // SearchViewModel needs both the drama and comic repositories plus the API service,
            // mirroring HomeViewModel without the cache.
            return new SearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.application), (DramaRepository)this.component.dramaRepositoryProvider.get(), (ApiService)this.component.apiServiceProvider.get(), (ComicRepository)this.component.comicRepositoryProvider.get());
         case 19:
            return new SubscriptionsViewModel((SubscriptionRepository)this.component.subscriptionRepositoryProvider.get(), (AppPreferences)this.component.appPreferencesProvider.get());
         case 20:
            return new TaskSquareViewModel((AdRepository)this.component.adRepositoryProvider.get());
         case 21:
            // The theater, drama and subscription repositories are fetched in constructor order
            // for TheaterViewModel.
            return new TheaterViewModel((TheaterRepository)this.component.theaterRepositoryProvider.get(), (DramaRepository)this.component.dramaRepositoryProvider.get(), (SubscriptionRepository)this.component.subscriptionRepositoryProvider.get());
         default:
            // Any index without a case ends here, with the index as the message, so index 22
            // throws AssertionError with message 22.
            throw new AssertionError(this.index);
      }
   }
}
