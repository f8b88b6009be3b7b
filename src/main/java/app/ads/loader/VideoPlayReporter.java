/*
 * Forwards video play events from the mediation bridge to a KS native ad. call() converts its
 * ValueSet to a SparseArray and hands it to applyFunction, which acts on only two ids. Until
 * nativeAd is assigned, every call is a no-op.
 */
package app.ads.loader;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

/**
 * Bridge that reports video play start / end to the KS native ad.
 */
public final class VideoPlayReporter extends AdnAdapterBaseFunction implements Bridge {
    public KsNativeAd nativeAd;

    @Override
    public final Object call(int defaultValue, ValueSet valueSet, Class cls) {
        applyFunction(defaultValue, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
        return null;
    }

    @Override
    public final Object applyFunction(int defaultValue, SparseArray data, Class returnType) {
        // Read once so that the null check and the report use the same reference.
        KsNativeAd nativeAd = this.nativeAd;
        if (defaultValue == 8165) {
            // video play start
            if (nativeAd != null) {
                nativeAd.reportAdVideoPlayStart();
            }
        } else if (defaultValue == 8168) {
            // video play end
            if (nativeAd != null) {
                nativeAd.reportAdVideoPlayEnd();
            }
        }
        // Any other id is ignored, and the result is null in every case, whatever returnType asks
        // for.
        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
