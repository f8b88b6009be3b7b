/*
 * Base activity that sets up Hilt injection. The constructor registers a listener that injects
 * once a context is available. The component manager is created lazily, exactly once, and the
 * default view-model factory is wrapped by Hilt's activity factory.
 */
package com.elrovan.ui.reader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.main.ActivityInjector;

public abstract class Hilt_ComicReadEndActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unsynchronized first check in componentManager sees a fully constructed
     * manager.
     */
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ComicReadEndActivity() {
        // Injection runs from the context-available callback, which fires during onCreate before
        // subclass code uses injected fields.
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from both creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }
}
