/*
 * Starts a GDT native ad load for a mediation slot, choosing a NativeExpressAD or a
 * NativeUnifiedAD by slotValueSet.isExpress(). Both paths use the application context and add the
 * bid markup from loader.getAdm() when the loader is server bidding. Both apply any positive video
 * duration limits and request getAdCount() ads. Express results go to the single ExpressAdListener
 * built in the constructor, while each unified load gets a new UnifiedLoadListener holding the
 * context, slot values and this loader.
 */
package ad.task;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;

public final class GdtNativeLoader2 {
    public final GdtDrawLoader loader;

    /**
     * Created once per loader and reused by every express load it starts.
     */
    public final ExpressAdListener listener;
    public boolean loading;

    public static final HashMap cache = new HashMap();

    public GdtNativeLoader2(GdtDrawLoader loader) {
        this.listener = new ExpressAdListener(this);
        this.loader = loader;
    }

    /**
     * Width is the slot's express width truncated to int, so 320.7 gives 320. A width of zero or
     * less keeps FULL_WIDTH, and height is always AUTO_HEIGHT.
     */
    public static ADSize buildAdSize(MediationAdSlotValueSet slotValueSet) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (slotValueSet.getExpressWidth() > 0.0f) {
            adSize = new ADSize((int) slotValueSet.getExpressWidth(), ADSize.AUTO_HEIGHT);
        }
        return adSize;
    }

    public final void loadAd(final Context context, final MediationAdSlotValueSet slotValueSet) {
        if (slotValueSet.isExpress()) {
            final Context appContext = context.getApplicationContext();
            MediationAdLoaderBaseFunction baseLoader = this.loader;
            NativeExpressAD createdAd;
            // Server bidding passes the bid markup from getAdm() as an extra constructor argument.
            if (baseLoader.isServerBidding()) {
                createdAd = new NativeExpressAD(appContext, buildAdSize(slotValueSet),
                        slotValueSet.getADNId(),
                        this.listener, baseLoader.getAdm());
            } else {
                createdAd = new NativeExpressAD(appContext, buildAdSize(slotValueSet),
                        slotValueSet.getADNId(),
                        this.listener);
            }

            NativeExpressAD expressAd = createdAd;
            int maxVideoDuration = slotValueSet.getGdtMaxVideoDuration();//视频最大值
            int minVideoDuration = slotValueSet.getGdtMinVideoDuration();//视频最小值
            // A limit of zero or less is not passed on, so the SDK keeps its own value for that
            // bound.
            if (minVideoDuration > 0) {
                expressAd.setMinVideoDuration(minVideoDuration);
            }

            if (maxVideoDuration > 0) {
                expressAd.setMaxVideoDuration(maxVideoDuration);
            }

            // Falls back to a default-built VideoOption when the slot value is absent or of
            // another type.
            expressAd.setVideoOption(slotValueSet.getGdtVideoOption() instanceof VideoOption ? (VideoOption) slotValueSet.getGdtVideoOption() : ((new VideoOption.Builder()).build()));//视频选项
            expressAd.loadAD(slotValueSet.getAdCount());
        } else {
            Context appContext = context.getApplicationContext();
            // The unified path sets no VideoOption; only the duration limits are applied.
            NativeUnifiedAD unifiedAd = this.loader.isServerBidding()
                    ? new NativeUnifiedAD(appContext, slotValueSet.getADNId(), new UnifiedLoadListener(appContext, slotValueSet, this), this.loader.getAdm())
                    : (new NativeUnifiedAD(appContext, slotValueSet.getADNId(), new UnifiedLoadListener(appContext, slotValueSet, this)));
            int maxVideoDuration = slotValueSet.getGdtMaxVideoDuration();//视频最大值
            int minVideoDuration = slotValueSet.getGdtMinVideoDuration();//视频最小值
            if (minVideoDuration > 0) {
                unifiedAd.setMinVideoDuration(minVideoDuration);
            }
            if (maxVideoDuration > 0) {
                unifiedAd.setMaxVideoDuration(maxVideoDuration);
            }
            unifiedAd.loadData(slotValueSet.getAdCount());
        }
    }
}
