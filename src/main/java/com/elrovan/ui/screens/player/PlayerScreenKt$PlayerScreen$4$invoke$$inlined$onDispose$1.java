/*
 * Disposal half of a lifecycle effect: it removes the observer from the captured owner's lifecycle
 * when the composition leaves. This way the observer does not keep receiving events or stay
 * referenced after the player screen is gone.
 */
package com.elrovan.ui.screens.player;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PlayerScreenKt$PlayerScreen$4$invoke$$inlined$onDispose$1 implements DisposableEffectResult {
    public final LifecycleEventObserver $lifecycleObserver;
    public final LifecycleOwner $lifecycleOwner;

    public PlayerScreenKt$PlayerScreen$4$invoke$$inlined$onDispose$1(LifecycleOwner lifecycleOwner, LifecycleEventObserver feedbackScreenLambdas) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$lifecycleObserver = feedbackScreenLambdas;
    }

    public final void dispose() {
        this.$lifecycleOwner.getLifecycle().removeObserver(this.$lifecycleObserver);
    }
}
