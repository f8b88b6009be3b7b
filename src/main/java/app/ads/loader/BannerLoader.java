/*
 * Starts a one-ad Kuaishou banner request from a mediation slot. It keeps the context, slot and
 * callback on itself so the SDK callback and the banner holder can read them.
 */
package app.ads.loader;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

/** Loads a Kuaishou banner for the mediation; BannerAdCallback reports it. */
public final class BannerLoader {
    public KsNativeLoader callback;
    public Object config;
    public MediationAdSlotValueSet slot;
    public Context context;

    public void loadAd(Context context, MediationAdSlotValueSet slot, KsNativeLoader callback) {
        this.context = context;
        this.slot = slot;
        this.callback = callback;
        long posId;
        try {
            // The ADN id must parse as a long; a null or non-numeric id reports 80001 to the
            // callback and sends no request.
            posId = Long.parseLong(slot.getADNId());
        } catch (Exception e) {
            callback.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder scene = new KsScene.Builder(posId).adNum(1);
        AdSceneConfigurer.configure(scene, slot, "BANNER");
        KsAdSDK.getLoadManager().loadBannerAd(scene.build(), new BannerAdCallback(this));
    }
}
