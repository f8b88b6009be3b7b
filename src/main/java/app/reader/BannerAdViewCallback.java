/*
 * Shows a loaded banner ad inside the given FrameLayout. When the ad is closed or fails to load,
 * it hides that container with View.GONE. The container is the only state, and all three callbacks
 * share it.
 */
package app.reader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.elrovan.ad.BannerAdHelper;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdViewCallback implements BannerAdHelper.BannerAdCallback {
   public final FrameLayout container;

   public BannerAdViewCallback(FrameLayout container) {
      this.container = container;
   }

   @Override
   public final void onAdClosed() {
      this.container.setVisibility(8);
   }

   @Override
   public final void onAdLoadFailed(int code, String msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.container.setVisibility(8);
   }

   @Override
   public final void onAdLoaded(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // A View can have only one parent, so the ad view is first detached from any ViewGroup that
      // holds it; otherwise addView would throw.
      ViewParent viewParent = view.getParent();
      ViewGroup parent;
      if (viewParent instanceof ViewGroup) {
         parent = (ViewGroup)viewParent;
      } else {
         parent = null;
      }

      if (parent != null) {
         parent.removeView(view);
      }

      FrameLayout container = this.container;
      // Clearing the container first keeps at most one ad view in it when ads load more than once.
      container.removeAllViews();
      container.addView(view);
      container.setVisibility(0);
   }
}
