/*
 * Activity base class that lazily builds one ActivityComponentManager and routes component lookup
 * and the default ViewModel factory through it. Injection is registered in the constructor as an
 * on-context-available listener via ActivityInjector, so it runs when the activity's context
 * becomes available rather than being called by subclasses.
 */
package com.elrovan.ui.reader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.main.ActivityInjector;

public abstract class Hilt_ComicReaderActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ComicReaderActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so Hilt-provided ViewModels are served, falling back
        // to the wrapped factory otherwise.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: volatile makes a published manager visible to other threads, and
        // the lock keeps two threads from each creating their own manager.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }
}
