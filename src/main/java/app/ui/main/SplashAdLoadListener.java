/*
 * First-stage callback for the splash ad: once the ad loads it asks the helper to show it inside
 * the frame, passing a SplashAdShowListener built from the same four objects. On dismissal or load
 * failure it calls MainActivity.finishSplash with them, and clicks and show events are ignored.
 */
package app.ui.main;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrovan.ad.SplashAdHelper;
import com.elrovan.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashAdLoadListener implements SplashAdHelper.SplashAdCallback {
  public final MainActivity activity;
  public final FrameLayout adFrame;
  public final SplashAdHelper adHelper;
  public final ViewGroup container;

  @Override
  public final void onAdClick() {
  }

  @Override
  public final void onAdShow() {
  }

  public SplashAdLoadListener(ViewGroup viewGroup, FrameLayout frameLayout, SplashAdHelper splashAdHelper, MainActivity activity) {
    this.adHelper = splashAdHelper;
    this.activity = activity;
    this.adFrame = frameLayout;
    this.container = viewGroup;
  }

  @Override
  public final void onAdLoaded() {
    ViewGroup viewGroup = this.container;
    FrameLayout frameLayout = this.adFrame;
    SplashAdHelper splashAdHelper = this.adHelper;
    MainActivity mainActivity = this.activity;
    // Handing over the same container, frame, helper and activity lets the show stage end the
    // splash exactly as this stage does.
    splashAdHelper.showAd(mainActivity, frameLayout, new SplashAdShowListener(viewGroup, frameLayout, splashAdHelper, mainActivity));
  }

  @Override
  public final void onAdDismiss() {
    MainActivity.finishSplash(this.container, this.adFrame, this.adHelper, this.activity);
  }

  @Override
  public final void onAdLoadFailed(int i, String str) {
    Intrinsics.checkNotNullParameter(str, "msg");
    MainActivity.finishSplash(this.container, this.adFrame, this.adHelper, this.activity);
  }
}
