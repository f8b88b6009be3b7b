/*
 * Receives interstitial ad events for MainActivity and updates its flags: every load outcome
 * clears interstitialPending, a failure or error restarts the activity's jobs, and show and close
 * events are ignored.
 */
package app.ui.main;

import com.elrovan.ad.InterstitialAdHelper;
import com.elrovan.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener implements InterstitialAdHelper.InterstitialAdCallback {
  public final MainActivity activity;

  @Override
  public final void onAdClose() {
  }

  public InterstitialAdListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onAdShow() {
  }

  @Override
  public final void onAdLoaded() {
    this.activity.interstitialPending = false;
    MainActivity mainActivity = this.activity;
    // A load that arrives while adLoading is false is dropped after only the pending flag is
    // reset.
    if (!mainActivity.adLoading) {
      return;
    }
    // If any of the three conditions fails, the ad is deferred and adPending records that a loaded
    // ad is waiting.
    if (mainActivity.isResumed && mainActivity.ignoreSplash && !mainActivity.splashShown) {
      MainActivity.showInterstitialIfReady(this.activity);
    } else {
      this.activity.adPending = true;
    }
  }

  @Override
  public final void onAdLoadFailed(int i, String str) {
    Intrinsics.checkNotNullParameter(str, "msg");
    this.activity.interstitialPending = false;
    MainActivity.restartJobs(this.activity);
  }

  @Override
  public final void onAdError(int i, String str) {
    Intrinsics.checkNotNullParameter(str, "msg");
    this.activity.interstitialPending = false;
    MainActivity.restartJobs(this.activity);
  }
}
