/*
 * View-model scoped component that maps view model class names to providers which construct those
 * view models. The constructor creates one ViewModelFactoryProvider per view model, and each gets
 * a fixed index that selects its constructor branch in ViewModelFactoryProvider.get(). All of them
 * share the singleton component for dependencies. getHiltViewModelMap gathers the providers into a
 * map keyed by class-name strings and wraps it so that lookups by class resolve against those
 * names.
 */
package com.elrovan;

import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

public final class ViewModelComponentImpl extends HiltViewModelComponent {
   /**
    * Each field holds a provider whose get() builds a brand-new view model on every call, because
    * none of them is wrapped in DoubleCheck.
    */
   public final ViewModelFactoryProvider adViewModelProvider;
   public final ViewModelFactoryProvider comicDetailViewModelProvider;
   public final ViewModelFactoryProvider comicHistoryViewModelProvider;
   public final ViewModelFactoryProvider comicReaderViewModelProvider;
   public final ViewModelFactoryProvider comicViewModelProvider;
   public final ViewModelFactoryProvider discoverViewModelProvider;
   public final ViewModelFactoryProvider downloadsViewModelProvider;
   public final ViewModelFactoryProvider dramaDetailViewModelProvider;
   public final ViewModelFactoryProvider feedbackHistoryViewModelProvider;
   public final ViewModelFactoryProvider feedbackViewModelProvider;
   public final ViewModelFactoryProvider findContentViewModelProvider;
   public final ViewModelFactoryProvider historyViewModelProvider;
   public final ViewModelFactoryProvider homeViewModelProvider;
   public final ViewModelFactoryProvider messageCenterViewModelProvider;
   public final ViewModelFactoryProvider mineViewModelProvider;
   public final ViewModelFactoryProvider playerViewModelProvider;
   public final ViewModelFactoryProvider promoteViewModelProvider;
   public final ViewModelFactoryProvider rankListViewModelProvider;
   public final ViewModelFactoryProvider searchViewModelProvider;
   public final ViewModelFactoryProvider subscriptionsViewModelProvider;
   public final ViewModelFactoryProvider taskSquareViewModelProvider;
   public final ViewModelFactoryProvider theaterViewModelProvider;

   /**
    * Only appComponent reaches the providers; the activity-retained component parameter is not
    * read in this constructor.
    */
   public ViewModelComponentImpl(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      // Each index must equal the matching case in ViewModelFactoryProvider.get(): 0 builds
      // AdViewModel and 7 builds DramaDetailViewModel. An index outside that switch fails only
      // later, when get() is called, not here.
      this.adViewModelProvider = new ViewModelFactoryProvider(appComponent, 0);
      this.comicDetailViewModelProvider = new ViewModelFactoryProvider(appComponent, 1);
      this.comicHistoryViewModelProvider = new ViewModelFactoryProvider(appComponent, 2);
      this.comicReaderViewModelProvider = new ViewModelFactoryProvider(appComponent, 3);
      this.comicViewModelProvider = new ViewModelFactoryProvider(appComponent, 4);
      this.discoverViewModelProvider = new ViewModelFactoryProvider(appComponent, 5);
      this.downloadsViewModelProvider = new ViewModelFactoryProvider(appComponent, 6);
      this.dramaDetailViewModelProvider = new ViewModelFactoryProvider(appComponent, 7);
      this.feedbackHistoryViewModelProvider = new ViewModelFactoryProvider(appComponent, 8);
      this.feedbackViewModelProvider = new ViewModelFactoryProvider(appComponent, 9);
      this.findContentViewModelProvider = new ViewModelFactoryProvider(appComponent, 10);
      this.historyViewModelProvider = new ViewModelFactoryProvider(appComponent, 11);
      this.homeViewModelProvider = new ViewModelFactoryProvider(appComponent, 12);
      this.messageCenterViewModelProvider = new ViewModelFactoryProvider(appComponent, 13);
      this.mineViewModelProvider = new ViewModelFactoryProvider(appComponent, 14);
      this.playerViewModelProvider = new ViewModelFactoryProvider(appComponent, 15);
      this.promoteViewModelProvider = new ViewModelFactoryProvider(appComponent, 16);
      this.rankListViewModelProvider = new ViewModelFactoryProvider(appComponent, 17);
      this.searchViewModelProvider = new ViewModelFactoryProvider(appComponent, 18);
      this.subscriptionsViewModelProvider = new ViewModelFactoryProvider(appComponent, 19);
      this.taskSquareViewModelProvider = new ViewModelFactoryProvider(appComponent, 20);
      // TheaterViewModel takes the last index, 21, so the 22 providers cover cases 0 through 21
      // with no gaps.
      this.theaterViewModelProvider = new ViewModelFactoryProvider(appComponent, 21);
   }

   /**
    * Adding a view model takes five matching edits: a field, a constructor line, a put below, the
    * map size, and a switch case in ViewModelFactoryProvider.
    */
   @Override
   public final Map getHiltViewModelMap() {
      // The expected size 22 equals the number of put calls below.
      MapBuilder builder = MapBuilder.newMapBuilder(22);
      // Each key must be the name of the class its provider actually builds. For example, this key
      // pairs with index 0, and case 0 constructs AdViewModel.
      builder.put("com.elrovan.ad.AdViewModel", this.adViewModelProvider);
      builder.put("com.elrovan.ui.screens.comic.ComicDetailViewModel", this.comicDetailViewModelProvider);
      builder.put("com.elrovan.ui.screens.history.ComicHistoryViewModel", this.comicHistoryViewModelProvider);
      // This key uses the ui.reader package, unlike the ui.screens keys around it, and must keep
      // matching ComicReaderActivityViewModel's real package.
      builder.put("com.elrovan.ui.reader.ComicReaderActivityViewModel", this.comicReaderViewModelProvider);
      builder.put("com.elrovan.ui.screens.comic.ComicViewModel", this.comicViewModelProvider);
      builder.put("com.elrovan.ui.screens.discover.DiscoverViewModel", this.discoverViewModelProvider);
      builder.put("com.elrovan.ui.screens.downloads.DownloadsViewModel", this.downloadsViewModelProvider);
      builder.put("com.elrovan.ui.screens.detail.DramaDetailViewModel", this.dramaDetailViewModelProvider);
      builder.put("com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel", this.feedbackHistoryViewModelProvider);
      builder.put("com.elrovan.ui.screens.feedback.FeedbackViewModel", this.feedbackViewModelProvider);
      builder.put("com.elrovan.ui.screens.find.FindContentViewModel", this.findContentViewModelProvider);
      builder.put("com.elrovan.ui.screens.history.HistoryViewModel", this.historyViewModelProvider);
      builder.put("com.elrovan.ui.screens.home.HomeViewModel", this.homeViewModelProvider);
      builder.put("com.elrovan.ui.screens.message.MessageCenterViewModel", this.messageCenterViewModelProvider);
      builder.put("com.elrovan.ui.screens.mine.MineViewModel", this.mineViewModelProvider);
      builder.put("com.elrovan.ui.screens.player.PlayerViewModel", this.playerViewModelProvider);
      builder.put("com.elrovan.ui.screens.promote.PromoteViewModel", this.promoteViewModelProvider);
      builder.put("com.elrovan.ui.screens.rank.RankListViewModel", this.rankListViewModelProvider);
      builder.put("com.elrovan.ui.screens.search.SearchViewModel", this.searchViewModelProvider);
      builder.put("com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel", this.subscriptionsViewModelProvider);
      builder.put("com.elrovan.ui.screens.task.TaskSquareViewModel", this.taskSquareViewModelProvider);
      // Keys must stay unique, one per view model class.
      builder.put("com.elrovan.ui.screens.theater.TheaterViewModel", this.theaterViewModelProvider);
      // A fresh map is built on each call rather than kept in a field. Hilt looks it up by class.
      return LazyClassKeyMap.of(builder.build());
   }
}
