package builders;

import android.app.Activity;

import com.elrovan.ActivityComponentImpl;
import com.elrovan.ActivityRetainedComponentImpl;
import com.elrovan.SingletonComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds one activity component for the activity it is given, under the retained component that
 * created this builder.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
   public final SingletonComponentImpl singletonComponent;
   public final ActivityRetainedComponentImpl retainedComponent;
   public final int componentId;
   public Activity activity;

   public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent, int componentId) {
      this.singletonComponent = singletonComponent;
      this.retainedComponent = retainedComponent;
      this.componentId = componentId;
   }

   @Override
   public final ActivityComponentBuilder activity(Activity activity) {
      if (activity == null) {
         throw new NullPointerException("activity");
      }
      this.activity = activity;
      return this;
   }

   @Override
   public final ActivityComponent build() {
      if (this.activity == null) {
         throw new IllegalStateException("Activity must be set");
      }
      return new ActivityComponentImpl(this.singletonComponent, this.retainedComponent, this.activity);
   }
}
