/*
 * Second-stage callback attached while the splash ad is displayed: dismissal or a failure report
 * ends the splash through MainActivity.finishSplash with the stored container, frame, helper and
 * activity, and every other event is ignored.
 */
package app.ui.main;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrovan.ad.SplashAdHelper;
import com.elrovan.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashAdShowListener implements SplashAdHelper.SplashAdCallback {
  public final MainActivity activity;
  public final SplashAdHelper adHelper;
  public final ViewGroup container;
  public final FrameLayout adFrame;

  public SplashAdShowListener(ViewGroup viewGroup, FrameLayout frameLayout, SplashAdHelper splashAdHelper, MainActivity activity) {
    this.activity = activity;
    this.adHelper = splashAdHelper;
    this.container = viewGroup;
    this.adFrame = frameLayout;
  }

  @Override
  public final void onAdClick() {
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

  /**
   * A load event is ignored at this stage; loading is handled by SplashAdLoadListener, which
   * creates this object.
   */
  @Override
  public final void onAdLoaded() {
  }

  @Override
  public final void onAdShow() {
  }
}
