package com.elrovan;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import javax.inject.Provider;

import builders.ActivityComponentBuilderImpl;
import di.ProviderFactory;

/**
 * This component covers the activity-retained scope, which survives configuration changes.
 * Activity components are built from it.
 */
public final class ActivityRetainedComponentImpl extends HiltActivityRetainedComponent {
   public final ActivityRetainedComponentImpl self;
   public final AppComponent appComponent;
   public final Provider retainedLifecycleProvider;

   public ActivityRetainedComponentImpl(AppComponent appComponent) {
      // A reference to this component is handed to every activity component builder, so each child
      // can reach the retained component that created it.
      this.self = this;
      this.appComponent = appComponent;
      this.retainedLifecycleProvider = ProviderFactory.provider(new ActivityRetainedLifecycleProvider());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(this.appComponent, this.self, 0);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle)this.retainedLifecycleProvider.get();
   }
}
