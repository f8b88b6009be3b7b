package builders;

import androidx.lifecycle.SavedStateHandle;

import com.elrovan.ActivityRetainedComponentImpl;
import com.elrovan.SingletonComponentImpl;
import com.elrovan.ViewModelComponentImpl;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component for one view model. The view models take neither the handle nor
 * the lifecycle, so both are only checked.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
   public final SingletonComponentImpl singletonComponent;
   public final ActivityRetainedComponentImpl retainedComponent;

   public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.singletonComponent = singletonComponent;
      this.retainedComponent = retainedComponent;
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      if (handle == null) throw new NullPointerException("handle");
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      if (lifecycle == null) throw new NullPointerException("viewModelLifecycle");
      return this;
   }

   @Override
   public final ViewModelComponent build() {
      return new ViewModelComponentImpl(this.singletonComponent, this.retainedComponent);
   }
}
