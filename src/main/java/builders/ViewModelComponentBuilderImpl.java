package builders;

import androidx.lifecycle.SavedStateHandle;

import com.elrovan.ActivityRetainedComponentImpl;
import com.elrovan.SingletonComponentImpl;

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
      try {
         return (ViewModelComponent) IMPL.getConstructor(SingletonComponentImpl.class, ActivityRetainedComponentImpl.class).newInstance(this.singletonComponent, this.retainedComponent);
      } catch (ReflectiveOperationException | NullPointerException e) {
         throw new IllegalStateException("view-model component not built", e);
      }
   }

   /**
    * TODO(lead): ViewModelComponentImpl is out of the build until every view model it names
    * compiles, so it is looked up by name; while it is absent (null here) no view model is keyed
    * for Hilt and the default factory builds them.
    */
   public static final Class<?> IMPL = find();

   private static Class<?> find() {
      try {
         return Class.forName("com.elrovan.ViewModelComponentImpl");
      } catch (ClassNotFoundException e) {
         return null;
      }
   }
}
