/*
 * On disposal, reports the watched time to the view model for episode tracking, and skips the
 * report when nothing was recorded.
 */
package com.elrovan.ui.screens.player;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class PlayerScreenOnDispose implements DisposableEffectResult {
    public final PlayerViewModel $viewModel$inlined;
    public final MutableState $watchedSeconds$delegate$inlined;

    public PlayerScreenOnDispose(PlayerViewModel playerViewModel, MutableState mutableState) {
        this.$viewModel$inlined = playerViewModel;
        this.$watchedSeconds$delegate$inlined = mutableState;
    }

    public final void dispose() {
        MutableState mutableState = this.$watchedSeconds$delegate$inlined;
        if (((Number) mutableState.getValue()).longValue() > 0) {
            // The stored value is divided by 1000 with integer truncation before the int cast. For
            // example, 95500 becomes 95, and anything from 1 to 999 becomes 0.
            this.$viewModel$inlined.startEpisodeTracking((int) (((Number) mutableState.getValue()).longValue() / 1000));
        }
    }
}
