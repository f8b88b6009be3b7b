/*
 * A native ad holder that also tells whether the slot asked the host to play the video itself, and
 * where that video is; showing goes straight to the inherited render.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** A self-rendered Kuaishou video ad whose video the host may play itself ("ks_custom_video" in the slot's extras). */
public final class NativeAdCallable extends NativeAdHolder {
    public NativeAdCallable(FeedAdSession session, KsNativeAd nativeAd, Object config, MediationAdSlotValueSet slot) {
        super(session, nativeAd, config, slot);
    }

    /**
     * False when there is no slot, no extras, or the ks_custom_video extra is anything but
     * Boolean.TRUE.
     */
    public boolean isUseCustomVideo() {
        Map<String, Object> extra = slot != null ? slot.getExtraObject() : null;
        return extra != null && Boolean.TRUE.equals(extra.get("ks_custom_video"));
    }

    public String resolveVideoUrl() {
        // Null when the holder has no native ad.
        return nativeAd != null ? nativeAd.getVideoUrl() : null;
    }

    public void showNativeAd(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             Function<SparseArray<Object>, Object> callback) {
        render(activity, container, clickViews, creativeViews, callback);
    }
}
