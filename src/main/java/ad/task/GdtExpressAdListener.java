/*
 * Receives GDT express native ad callbacks for a GdtNativeAdLoader and relays them to the
 * mediation loader it holds. onADLoaded wraps each usable view in a GdtNativeAdAdapter, reports
 * its values, records it in the static adByView map and passes the collected bridge functions to
 * notifyAdSuccess. The later render, exposure, click and close callbacks find the adapter for a
 * view through that same map, so they only act on views registered during onADLoaded. onADClosed
 * removes the entry and destroys the view.
 */
package ad.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    public final GdtNativeAdLoader adLoader;

    public GdtExpressAdListener(GdtNativeAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onADLoaded(List list) {
        // A null or empty list is reported as failure 80001; a non-empty list always reports
        // success, even if every view is skipped and the bridge list ends up empty.
        if (list != null && !list.isEmpty()) {
            ArrayList<Object> mediationBridges = new ArrayList<>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                NativeExpressADView adView = (NativeExpressADView) it.next();
                // Views without bound ad data are skipped because the pattern type, title,
                // description and price below are all read from it.
                if (adView != null && adView.getBoundData() != null) {
                    // The same bridge function is given to the adapter and added to the success
                    // list, which is how the mediation side reaches this adapter.
                    Function<SparseArray<Object>, Object> buildGMBridge = adLoader.loader.getGMBridge();
                    GdtNativeAdAdapter gdtNativeAdAdapter = new GdtNativeAdAdapter(adLoader.loader, buildGMBridge);
                    gdtNativeAdAdapter.destroyed = false;
                    MediaVideoListener mediaListener = new MediaVideoListener(gdtNativeAdAdapter);
                    gdtNativeAdAdapter.expressAdView = adView;
                    gdtNativeAdAdapter.registry = adLoader;
                    gdtNativeAdAdapter.deferred = adLoader.bidding;
                    SparseArray<Object> adapterRawAd = new SparseArray<>();
                    AdData gxdAdData = adView.getBoundData();
                    int adPatternType = gxdAdData.getAdPatternType();
                    // Map GDT's ad pattern type onto the mediation layer's value
                    if (adPatternType == 2) {
                        // Only pattern type 2 gets the video listener attached; for other types
                        // mediaListener is built but unused.
                        adView.setMediaListener(mediaListener);
                        adapterRawAd.put(8060, 5);
                    } else if (gxdAdData.getAdPatternType() == 4 || gxdAdData.getAdPatternType() == 1) {
                        adapterRawAd.put(8060, 3);
                    } else if (gxdAdData.getAdPatternType() == 3) {
                        adapterRawAd.put(8060, 4);
                    } else {
                        adapterRawAd.put(8060, 3);
                    }
                    adapterRawAd.put(8033, true);
                    adapterRawAd.put(8045, gxdAdData.getTitle());
                    adapterRawAd.put(8046, gxdAdData.getDesc());
                    adapterRawAd.put(8059, 3);
                    if (gdtNativeAdAdapter.isClientBidding()) {
                        // Client bidding reports the price with negatives clamped, so an eCPM of
                        // -1 becomes 0.0; multi-bidding reports the level instead, and other modes
                        // add neither key.
                        adapterRawAd.put(8016, Math.max(gxdAdData.getECPM(), 0.0d));
                    } else if (gdtNativeAdAdapter.isMultiBidding()) {
                        adapterRawAd.put(8058, gxdAdData.getECPMLevel());
                    }
                    adapterRawAd.put(8033, true);
                    gdtNativeAdAdapter.notifyNativeValue(adapterRawAd);
                    // Registering here is what lets the per-view callbacks below find the adapter;
                    // the map is static, so it is shared by every loader instance.
                    GdtNativeAdLoader.adByView.put(adView, gdtNativeAdAdapter);
                    mediationBridges.add(buildGMBridge);
                }
            }
            adLoader.loader.notifyAdSuccess(mediationBridges);
            return;
        }
        adLoader.loader.notifyAdFailed(80001, "list is empty");
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            // The SDK's code and message pass through unchanged; a null error falls back to 80001
            // with a fixed message.
            adLoader.loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            adLoader.loader.notifyAdFailed(80001, "adError is null");
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        MediationNativeAd nativeMediationAd;
        HashMap<NativeExpressADView, GdtNativeAdAdapter> hashMap = GdtNativeAdLoader.adByView;
        // Callbacks for a view that was never registered, or was already removed by onADClosed,
        // are ignored.
        if (hashMap != null
                && (nativeMediationAd = hashMap.get(nativeExpressADView)) != null) {
            nativeMediationAd.notifyRenderFail(nativeExpressADView, 80003, "渲染失败");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        MediationNativeAd nativeMediationAd;
        HashMap<NativeExpressADView, GdtNativeAdAdapter> hashMap = GdtNativeAdLoader.adByView;
        if (hashMap != null
                && (nativeMediationAd = hashMap.get(nativeExpressADView)) != null) {
            nativeMediationAd.notifyRenderSuccess(-1.0f, -2.0f);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        MediationNativeAd nativeMediationAd;
        HashMap<NativeExpressADView, GdtNativeAdAdapter> hashMap = GdtNativeAdLoader.adByView;
        if (hashMap != null
                && (nativeMediationAd = hashMap.get(nativeExpressADView)) != null) {
            nativeMediationAd.notifyOnShowAd();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        MediationNativeAd nativeMediationAd;
        HashMap<NativeExpressADView, GdtNativeAdAdapter> hashMap = GdtNativeAdLoader.adByView;
        if (hashMap != null
                && (nativeMediationAd = hashMap.get(nativeExpressADView)) != null) {
            nativeMediationAd.notifyOnClickAd();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        GdtNativeAdAdapter nativeMediationAd;
        HashMap<NativeExpressADView, GdtNativeAdAdapter> hashMap = GdtNativeAdLoader.adByView;
        if (hashMap != null) {
            // A close is reported to mediation as a dislike with no reason before the entry is
            // dropped.
            if ((nativeMediationAd = hashMap.get(nativeExpressADView)) != null) {
                nativeMediationAd.notifyDislikeNoReason();
            }
            // Removal happens before destroy, so any later callback for this view finds no
            // adapter.
            hashMap.remove(nativeExpressADView);
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }
}
