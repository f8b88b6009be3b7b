package com.elrovan;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Map;

/**
 * Base of the view-model component; no view model here takes assisted arguments.
 */
public abstract class HiltViewModelComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
   @Override
   public Map getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
   }
}
