package app.ads.loader;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsScene;

import java.util.Map;

/** Completes a Kuaishou scene from the request: a server-bidding response ("adm" in the slot's extras) goes with it. */
public final class AdSceneConfigurer {
    private AdSceneConfigurer() {}

    public static void configure(KsScene.Builder builder, MediationAdSlotValueSet slot, String type) {
        Map<String, Object> extra = slot.getExtraObject();
        Object adm = extra != null ? extra.get("adm") : null;
        if (adm instanceof String) builder.setBidResponse((String) adm);
        MediationApiLog.i("TMe", "ks " + type + " request " + slot.getADNId() + " x" + slot.getAdCount());
    }
}
