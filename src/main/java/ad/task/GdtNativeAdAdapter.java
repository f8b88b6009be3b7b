/*
 * Adapts a GDT express native ad view to the mediation layer: call converts the incoming ValueSet
 * to a SparseArray and passes it to applyFunction, which switches on an integer function code.
 * Depending on the code it renders the view, returns it, reports or sets the destroyed state,
 * sends bidding win or loss notices, or reads the request id. When deferred is set, view work is
 * handed to the main thread or a background executor through helper tasks that take this adapter
 * and a selector number; otherwise it runs inline.
 */
package ad.task;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import app.ads.loader.RequestIdCallable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAdAdapter extends MediationNativeAd {
  public GdtNativeAdLoader registry;
  public NativeExpressADView expressAdView;
  public boolean deferred;
  /**
   * Volatile so that a read through code 8120 on another thread sees the flag set by code 8109.
   */
  public volatile boolean destroyed;

  /**
   * Sends a click notice with an empty map, then a select notice with -1 as the index.
   */
  public final void notifyDislikeNoReason() {
    notifyDislikeClick("gdt信息流模板dislike接口无关闭原因", new HashMap<>());
    notifyDislikeSelect(-1, "gdt信息流模板dislike接口无关闭原因");
  }

  public GdtNativeAdAdapter(
      MediationAdLoaderBaseFunction mediationAdLoader, Function adLoader) {
    super(mediationAdLoader, adLoader);
  }

  // Dispatches mediation function codes to the GDT express ad view
  @Override
  public final Object applyFunction(int functionCode, SparseArray paramArray, Class targetClass) {
    // Rendering happens on the main thread when deferred; otherwise it runs inline and is skipped
    // if no view is attached.
    if (functionCode == 6083) {
      if (this.deferred) {
        AsyncUtils.postToMain(new DeferredAction(this, 0));
      } else {
        NativeExpressADView expressAdView = this.expressAdView;
        if (expressAdView != null) expressAdView.render();
      }
    } else if (functionCode == 6081) {
      // Under server bidding, the view's own ECPM is set as its bid price before the view is
      // returned.
      if (isServerBidding()) {
        NativeExpressADView expressAdView = this.expressAdView;
        expressAdView.setBidECPM(expressAdView.getECPM());
      }
      return this.expressAdView;
    } else if (functionCode == 8135) {
      return Boolean.TRUE;
    } else if (functionCode == 8109) {
      // The flag is set before the map removal and the posted teardown, so code 8120 reports true
      // at once even though teardown runs later on the main thread.
      this.destroyed = true;
      this.registry.getClass();
      HashMap<NativeExpressADView, GdtNativeAdAdapter> map = GdtNativeAdLoader.adByView;
      if (map != null) {
        this.registry.getClass();
        map.remove(this.expressAdView);
      }
      (new Handler(Looper.getMainLooper())).post(new DeferredAction(this, 1));
    } else if (functionCode == 8120) {
      return this.destroyed;
    } else if (functionCode == 8142) {
      IBidding bidding = this.expressAdView;
      if (bidding != null) {
        try {
          if (this.deferred) AsyncUtils.executeAsync(new DeferredAction(this, 2));
          else bidding.sendWinNotification((int) getCpm());
        } catch (Exception exception) {
          ;
        }
      }
    } else if (functionCode == 8144) {
      Map<?, ?> map = (Map<?, ?>)MediationValueUtil.objectValue(paramArray.get(8006), Map.class, null);
      if (map != null && this.expressAdView != null) {
          try {
            int i = LossReasonParser.parse(map.get("bidding_lose_reason"));
            // A parsed reason of -1 means no loss notice is sent.
            if (i != -1) {
              if (this.deferred) {
                AsyncUtils.executeAsync(
                  new BiddingLossTask(this, i, 3)
                );
              } else {
                this.expressAdView.sendLossNotification(0, i, null);
              }
            }
          } catch (Exception e) {
            ;
          }
      }
    } else if (functionCode == 8147) {
      String str = null;
      if (this.deferred) {
        // A deferred lookup waits at most 500 ms; on timeout or any failure the result stays null.
        Future<?> future = AsyncUtils.submitAsync(new RequestIdCallable(this, 9));
        try {
          str = (String)future.get(500L, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
        }
      } else {
        str = getRequestId();
      }
      return str;
    } 
    // Codes without their own return also end here, including 6083, 8109, 8142 and 8144.
    return MediationValueUtil.checkClassType(targetClass);
  }

  @Override
  public final Object call(int paramInt, ValueSet valueSet, Class targetClass) {
    SparseArray paramArray = AdnAdapterValueSetBuilder.converToSparseArray(valueSet);
    return applyFunction(paramInt, paramArray, targetClass);
  }

  public final String getRequestId() {
    try {
      LADI adView = this.expressAdView;
      if (adView != null) {
        Object v = adView.getExtraInfo().get("request_id");
        if (v != null) {
          return v.toString();
        }
      }
    } catch (Throwable ignored) {
    }
    // No view, no request_id entry or any thrown error all yield null.
    return null;
  }

  @Override
  public final ValueSet values() {
    return null;
  }
}
