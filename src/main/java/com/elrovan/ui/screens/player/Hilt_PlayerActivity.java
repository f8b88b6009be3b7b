/*
 * Hilt base for the player activity. It lazily builds one ActivityComponentManager and serves its
 * generated component. It also routes default ViewModel creation through Hilt's activity factory
 * and registers injection to run once the activity's context is available.
 */
package com.elrovan.ui.screens.player;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.main.ActivityInjector;

public abstract class Hilt_PlayerActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager activityComponentManager = null;
    public final Object lock = new Object();
    public boolean injected = false;

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // This is double-checked locking. The volatile field lets the fast path skip the lock, and
        // the second check inside the lock stops two threads from both creating a manager.
        if (this.activityComponentManager == null) {
            synchronized (this.lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    public Hilt_PlayerActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 5));
    }
}
