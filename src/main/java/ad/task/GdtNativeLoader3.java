/*
 * Starts a GDT SDK ad load for one mediation slot and chooses the kind of ad from the slot. Slots
 * of sub-type 4 load a native express ad or a native unified ad, depending on the origin type, and
 * their results go to expressListener or unifiedListener, both built around this loader. Every
 * other sub-type loads a UnifiedBannerView held by a new BannerAdWrapper. Under server bidding
 * each SDK constructor takes the form that also receives the loader's adm. Failures found before
 * any SDK call are reported through loader.notifyAdFailed with code 80001.
 */
package ad.task;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtBannerLoader;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.Map;
import java.util.function.Function;

public final class GdtNativeLoader3 {
    /**
     * Handed to each BannerAdWrapper this loader creates; nothing else here reads it.
     */
    public Function valueFunction;
    public final PromoteUiState expressListener = new PromoteUiState(this);
    public final UnifiedAdListener unifiedListener = new UnifiedAdListener(this);

    /**
     * Filled only on the native unified path, and only when the slot supplies
     * FrameLayout.LayoutParams; otherwise it keeps its earlier value.
     */
    public FrameLayout.LayoutParams logoLayoutParams;
    public final GdtBannerLoader loader;
    public boolean pending;
    /**
     * Must be assigned before loadAd takes the sub-type 4 path, because ad size, video durations,
     * video option and logo params are read from here rather than from loadAd's adSlot argument.
     */
    public MediationAdSlotValueSet slotValueSet;

    public GdtNativeLoader3(GdtBannerLoader loader) {
        this.loader = loader;
    }

    /**
     * Starts from ADSize(-1, -2) and keeps it when the express width is 0 or negative. A positive
     * width is truncated to int. The height becomes -2 when the express height is 0 or the slot
     * params hold Boolean true under "banner_native_exp_auto_height"; otherwise it is the
     * truncated height. Example: width 320.7 and height 0 give ADSize(320, -2); width 320 and
     * height 50 without the flag give ADSize(320, 50).
     */
    public static ADSize buildAdSize(MediationAdSlotValueSet mediationAdSlotValueSet) {
        float expressWidth = mediationAdSlotValueSet.getExpressWidth();
        float expressHeight = mediationAdSlotValueSet.getExpressHeight();
        ADSize adSize = new ADSize(-1, -2);
        if (expressWidth > 0) {
            boolean isAutoHeight = false;
            Map<String, Object> extraBidParams = mediationAdSlotValueSet.getParams();
            if (extraBidParams != null) {
                try {
                    Object temp = extraBidParams.get("banner_native_exp_auto_height");
                    // A missing or non-Boolean value under the key, or any error while reading the
                    // map, leaves auto height off.
                    if (temp instanceof Boolean) {
                        isAutoHeight = (boolean) temp;
                    }
                } catch (Throwable ignored) {

                }
            }
            if ((expressHeight == 0) || isAutoHeight) {
                adSize = new ADSize(((int) expressWidth), -2);
            } else {
                adSize = new ADSize(((int) expressWidth), ((int) expressHeight));
            }
        }
        return adSize;
    }

    public final void loadAd(MediationAdSlotValueSet adSlot, Context context) {
        // Only the adSlot argument's sub-type and origin type choose the branch.
        if (adSlot.getAdSubType() == 4) {
            int originType = adSlot.getOriginType();
            if (originType == 1) {
                NativeExpressAD nativeADUnifiedAd;
                Context applicationContext = context.getApplicationContext();
                // Server bidding passes the loader's adm as an extra constructor argument;
                // otherwise only the ad unit id and listener are given.
                if (this.loader.isServerBidding()) {
                    nativeADUnifiedAd = new NativeExpressAD(applicationContext, buildAdSize(this.slotValueSet), this.loader.getAdnId(), this.expressListener, this.loader.getAdm());
                } else {
                    nativeADUnifiedAd = new NativeExpressAD(applicationContext, buildAdSize(this.slotValueSet), this.loader.getAdnId(), this.expressListener);
                }
                int videoMaxDuration = this.slotValueSet.getGdtMaxVideoDuration();
                int videoMinDuration = this.slotValueSet.getGdtMinVideoDuration();
                // A duration of 0 or less leaves the SDK's own limit in place.
                if (videoMinDuration > 0) {
                    nativeADUnifiedAd.setMinVideoDuration(videoMinDuration);
                }
                if (videoMaxDuration > 0) {
                    nativeADUnifiedAd.setMaxVideoDuration(videoMaxDuration);
                }

                Object gdtVideoOption = this.slotValueSet.getGdtVideoOption();

                // A missing or non-VideoOption value falls back to a default-built VideoOption.
                VideoOption videoOption = gdtVideoOption instanceof VideoOption ? ((VideoOption) gdtVideoOption) : new VideoOption.Builder().build();
                nativeADUnifiedAd.setVideoOption(videoOption);
                // Asks for a count of 1; the outcome arrives on expressListener.
                nativeADUnifiedAd.loadAD(1);
            } else if (originType == 2) {
                NativeUnifiedAD nativeADDataRef;
                Context applicationContext2 = context.getApplicationContext();
                if (this.loader.isServerBidding()) {
                    nativeADDataRef = new NativeUnifiedAD(applicationContext2, this.loader.getAdnId(), this.unifiedListener, this.loader.getAdm());
                } else {
                    nativeADDataRef = new NativeUnifiedAD(applicationContext2, this.loader.getAdnId(), this.unifiedListener);
                }
                int videoMaxDuration2 = this.slotValueSet.getGdtMaxVideoDuration();
                int videoMinDuration2 = this.slotValueSet.getGdtMinVideoDuration();
                if (videoMinDuration2 > 0) {
                    nativeADDataRef.setMinVideoDuration(videoMinDuration2);
                }
                if (videoMaxDuration2 > 0) {
                    nativeADDataRef.setMaxVideoDuration(videoMaxDuration2);
                }
                Object adLayout = this.slotValueSet.getGdtNativeLogoParams();
                if (adLayout instanceof FrameLayout.LayoutParams) {
                    this.logoLayoutParams = ((FrameLayout.LayoutParams) adLayout);
                }
                // Asks for a count of 1; the outcome arrives on unifiedListener.
                nativeADDataRef.loadData(1);
            } else {
                // Any origin type other than 1 or 2 fails at once without touching the SDK.
                this.loader.notifyAdFailed(80001, "originType is mismatch");
            }

        } else {
            // BannerTask and BannerStatusCallable later reach the banner view through this
            // wrapper's bannerView field.
            BannerAdWrapper adapterAd = new BannerAdWrapper(this, adSlot, this.valueFunction);
            // A UnifiedBannerView needs an Activity. With any other context nothing is loaded and
            // the loader is notified of the failure.
            if (context instanceof Activity) {
                // Banner events go to an AdEventListener built around the wrapper with mode 1.
                adapterAd.bannerView = new UnifiedBannerView(((Activity) context), this.loader.getAdnId(), new AdEventListener(adapterAd, 1));
                // The refresh interval of 0 is set before loadAD starts the request.
                adapterAd.bannerView.setRefresh(0);
                adapterAd.bannerView.loadAD();
            } else {
                this.loader.notifyAdFailed(80001, "context is not an Activity");
            }
        }
    }
}
