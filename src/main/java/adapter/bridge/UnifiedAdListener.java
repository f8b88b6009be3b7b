/*
 * Forwards a GDT banner's load, exposure, click, close and failure callbacks, plus a unified
 * native ad's load result, to one BannerAdFunction. onADReceive stores the banner wrapper on the
 * function, and later callbacks look it up there. Exposure, click and close therefore do nothing
 * until a banner has been received while a callback was present.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Kind 0 listens to the banner view of a BannerAdFunction, kind 1 to its unified native ad. */
public final class UnifiedAdListener implements UnifiedBannerADListener, NativeADUnifiedListener {
    public final BannerAdFunction function;
    public final int kind;

    public UnifiedAdListener(BannerAdFunction function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    /** The banner is wrapped once and handed to the mediation under 50005 with 60000. */
    @Override
    public void onADReceive() {
        // With no callback no wrapper is made, and every later banner event is then dropped.
        if (function.callback == null) return;
        if (function.adHolder == null) function.adHolder = new BannerOrRewardVideoWrapper(function.bannerView, 0);
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, 60000);
        args.put(-99999985, null);
        args.put(50005, function.adHolder);
        function.callback.apply(args);
    }

    @Override
    public void onADExposure() {
        if (function.adHolder != null) function.adHolder.notifyAdShown();
    }

    @Override
    public void onADClicked() {
        if (function.adHolder != null) function.adHolder.notifyEvent();
    }

    @Override
    public void onADClosed() {
        if (function.adHolder != null) function.adHolder.notifyAdClosed();
    }

    /**
     * Leaving the app is not reported.
     */
    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onNoAD(AdError error) {
        // The failure goes through BannerAdFunction's static helper with the raw AdError.
        BannerAdFunction.notifyError(function, error);
    }

    /** Each native ad gets its own wrapper and event forwarder, as the express loader does. */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // A null list sends nothing; an empty list still sends 60000 with an empty list under
        // 50015.
        if (function.callback == null || ads == null) return;
        List<NativeAdFunction> wrapped = new ArrayList<>(ads.size());
        for (NativeUnifiedADData ad : ads) {
            NativeAdFunction f = new NativeAdFunction();
            f.adEventListener = new NativeAdEventForwarder(f);
            f.nativeAd = ad;
            wrapped.add(f);
        }
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, 60000);
        args.put(-99999985, null);
        args.put(50015, wrapped);
        function.callback.apply(args);
    }
}
