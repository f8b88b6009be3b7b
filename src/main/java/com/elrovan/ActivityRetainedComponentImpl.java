/*
 * Activity-retained scope of the component graph: it keeps the singleton component and a
 * once-built retained lifecycle. It hands out activity component builders that carry both this
 * component and the singleton component.
 */
package com.elrovan;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import builders.ActivityComponentBuilderImpl;

public final class ActivityRetainedComponentImpl extends HiltActivityRetainedComponent {
   public final ActivityRetainedComponentImpl self;
   public final SingletonComponentImpl appComponent;
   public final Provider retainedLifecycleProvider;

   public ActivityRetainedComponentImpl(SingletonComponentImpl appComponent) {
      this.self = this;
      this.appComponent = appComponent;
      // DoubleCheck wraps the factory, so the first get() creates the lifecycle and every later
      // get() on this component returns that same object.
      this.retainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder, but every builder shares this retained component, so
      // activities built through it see the one lifecycle held above.
      return new ActivityComponentBuilderImpl(this.appComponent, this.self, 0);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle)this.retainedLifecycleProvider.get();
   }
}
