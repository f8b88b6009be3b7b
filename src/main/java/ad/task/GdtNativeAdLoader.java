/*
 * Starts a GDT native ad request from a mediation slot configuration and owns the two listeners
 * that turn results into mediation ads. loadAd stores the slot values, then builds either an
 * express request that reports to expressListener or a unified request that reports to
 * unifiedListener, and starts it with the slot's ad count. The listeners read slotValueSet,
 * contextRef and bidding from this object when results arrive.
 */
package ad.task;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GdtNativeAdLoader {

    public final GdtNativeLoader loader;

    // Express ad views mapped to the mediation ads wrapping them
    public final static HashMap<NativeExpressADView, GdtNativeAdAdapter> adByView = new HashMap<>();

    /**
     * Each loader creates its own listener pair bound to this instance, so its requests report to
     * this loader's mediation loader.
     */
    public final GdtExpressAdListener expressListener = new GdtExpressAdListener(this);
    public final GdtUnifiedAdListener unifiedListener = new GdtUnifiedAdListener(this);

    /**
     * Set by loadAd before the request starts; the unified listener reads logo params and the
     * video option from it when ads arrive.
     */
    public MediationAdSlotValueSet slotValueSet;

    /**
     * Read by the unified listener for each ad's context; a null or cleared reference leaves that
     * context null.
     */
    public WeakReference contextRef;

    public boolean bidding;

    public GdtNativeAdLoader(GdtNativeLoader loader) {
        this.loader = loader;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet set) {
        this.slotValueSet = set;
        MediationAdLoaderBaseFunction gdtNativeLoader = this.loader;

        if (set.isExpress()) {
            Context applicationContext = context.getApplicationContext();
            NativeExpressAD nativeAdExpress;
            // Server bidding passes the loader's getAdm() value as an extra constructor argument;
            // otherwise the plain constructor is used.
            if (gdtNativeLoader.isServerBidding()) {
                nativeAdExpress = new com.qq.e.ads.nativ.NativeExpressAD(
                        applicationContext,
                        buildAdSize(set),
                        set.getADNId(),
                        this.expressListener,
                        gdtNativeLoader.getAdm());
            } else {
                nativeAdExpress = new com.qq.e.ads.nativ.NativeExpressAD(
                        applicationContext,
                        buildAdSize(set),
                        set.getADNId(),
                        this.expressListener);
            }
            int maxVideoDuration = set.getGdtMaxVideoDuration();
            int minVideoDuration = set.getGdtMinVideoDuration();
            // Durations of zero or less are not passed on, leaving those limits unset on the
            // request.
            if (minVideoDuration > 0) {
                nativeAdExpress.setMinVideoDuration(minVideoDuration);
            }
            if (maxVideoDuration > 0) {
                nativeAdExpress.setMaxVideoDuration(maxVideoDuration);
            }
            // A slot option that is not a VideoOption, including null, is replaced by a
            // default-built one.
            Object videoOptionObj = set.getGdtVideoOption();
            VideoOption videoOption = videoOptionObj instanceof VideoOption
                    ? (VideoOption) videoOptionObj : new VideoOption.Builder().build();
            nativeAdExpress.setVideoOption(videoOption);
            nativeAdExpress.loadAD(set.getAdCount());
        } else {
            Context applicationContext = context.getApplicationContext();
            NativeUnifiedAD nativeUnifiedAd;
            if (gdtNativeLoader.isServerBidding()) {
                nativeUnifiedAd = new NativeUnifiedAD(
                        applicationContext,
                        gdtNativeLoader.getAdnId(),
                        this.unifiedListener,
                        gdtNativeLoader.getAdm());
            } else {
                nativeUnifiedAd = new NativeUnifiedAD(
                        applicationContext,
                        gdtNativeLoader.getAdnId(),
                        this.unifiedListener);
            }
            int maxVideoDuration = set.getGdtMaxVideoDuration();
            int minVideoDuration = set.getGdtMinVideoDuration();
            if (minVideoDuration > 0) {
                nativeUnifiedAd.setMinVideoDuration(minVideoDuration);
            }
            if (maxVideoDuration > 0) {
                nativeUnifiedAd.setMaxVideoDuration(maxVideoDuration);
            }

            // The unified request gets no video option here; the unified listener applies one to
            // each ad after loading.
            nativeUnifiedAd.loadData(set.getAdCount());
        }
    }

    public static ADSize buildAdSize(MediationAdSlotValueSet gdtSlotValueSet) {
        // Height is always automatic; width is full unless the slot gives a positive express
        // width, which is truncated to int, so 320.9 becomes 320.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (gdtSlotValueSet.getExpressWidth() > 0) {
            adSize = new ADSize((int) gdtSlotValueSet.getExpressWidth(), ADSize.AUTO_HEIGHT);
        }
        return adSize;
    }
}
