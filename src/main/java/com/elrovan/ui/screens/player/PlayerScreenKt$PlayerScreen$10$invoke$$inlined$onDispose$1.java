package com.elrovan.ui.screens.player;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class PlayerScreenKt$PlayerScreen$10$invoke$$inlined$onDispose$1 implements DisposableEffectResult {
    public final Activity $activity$inlined;

    public PlayerScreenKt$PlayerScreen$10$invoke$$inlined$onDispose$1(Activity activity) {
        this.$activity$inlined = activity;
    }

    /**
     * Leaving the screen puts the activity back to portrait (orientation 1). A null activity is
     * skipped.
     */
    public final void dispose() {
        Activity activity = this.$activity$inlined;
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
    }
}
