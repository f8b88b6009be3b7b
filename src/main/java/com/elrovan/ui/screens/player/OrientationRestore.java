/*
 * Restores portrait orientation (value 1, SCREEN_ORIENTATION_PORTRAIT) when the player screen's
 * effect is disposed; a null activity makes disposal a no-op.
 */
package com.elrovan.ui.screens.player;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class OrientationRestore implements DisposableEffectResult {
    public final Activity $activity$inlined;

    public OrientationRestore(Activity activity) {
        this.$activity$inlined = activity;
    }

    public final void dispose() {
        Activity activity = this.$activity$inlined;
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
    }
}
