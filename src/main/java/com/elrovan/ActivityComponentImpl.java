package com.elrovan;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import builders.ViewModelComponentBuilderImpl;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

/**
 * The component of one activity. Activity injectors read the singleton providers through
 * singletonComponent; Hilt's view-model factory is built from the keys below.
 */
public final class ActivityComponentImpl extends BaseActivityComponent {
   /** Same names as the keys of ViewModelComponentImpl.getHiltViewModelMap(). */
   static final String[] VIEW_MODELS = {"com.elrovan.ad.AdViewModel", "com.elrovan.ui.screens.comic.ComicDetailViewModel", "com.elrovan.ui.screens.history.ComicHistoryViewModel", "com.elrovan.ui.reader.ComicReaderActivityViewModel", "com.elrovan.ui.screens.comic.ComicViewModel", "com.elrovan.ui.screens.discover.DiscoverViewModel", "com.elrovan.ui.screens.downloads.DownloadsViewModel", "com.elrovan.ui.screens.detail.DramaDetailViewModel", "com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel", "com.elrovan.ui.screens.feedback.FeedbackViewModel", "com.elrovan.ui.screens.find.FindContentViewModel", "com.elrovan.ui.screens.history.HistoryViewModel", "com.elrovan.ui.screens.home.HomeViewModel", "com.elrovan.ui.screens.message.MessageCenterViewModel", "com.elrovan.ui.screens.mine.MineViewModel", "com.elrovan.ui.screens.player.PlayerViewModel", "com.elrovan.ui.screens.promote.PromoteViewModel", "com.elrovan.ui.screens.rank.RankListViewModel", "com.elrovan.ui.screens.search.SearchViewModel", "com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel", "com.elrovan.ui.screens.task.TaskSquareViewModel", "com.elrovan.ui.screens.theater.TheaterViewModel"};

   public final SingletonComponentImpl singletonComponent;
   public final ActivityRetainedComponentImpl retainedComponent;
   public final Activity activity;

   public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent, Activity activity) {
      this.singletonComponent = singletonComponent;
      this.retainedComponent = retainedComponent;
      this.activity = activity;
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
   }

   @Override
   public final Map<Class<?>, Boolean> getViewModelKeys() {
      Map<String, Boolean> keys = new HashMap<>();
      for (String name : VIEW_MODELS) {
         keys.put(name, Boolean.TRUE);
      }
      return LazyClassKeyMap.of(keys);
   }

   @Override
   public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilderImpl(this.singletonComponent, this.retainedComponent);
   }

   // The app has no @AndroidEntryPoint fragments or views.
   @Override
   public final FragmentComponentBuilder fragmentComponentBuilder() {
      throw new UnsupportedOperationException("no fragment component");
   }

   @Override
   public final ViewComponentBuilder viewComponentBuilder() {
      throw new UnsupportedOperationException("no view component");
   }
}
