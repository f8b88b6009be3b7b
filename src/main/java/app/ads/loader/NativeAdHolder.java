/*
 * Holds one native ad with its session, config and slot, and answers bridge call 8159 by binding
 * the host's views. call turns the incoming ValueSet into a SparseArray and hands it to
 * applyFunction. applyFunction reads the activity, container, view lists and callback from fixed
 * keys into a FunctionDispatchTask, which it runs on the calling thread. render reports clicks and
 * the show through the callback passed to it, not through any stored field.
 */
package app.ads.loader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;
import java.util.function.Function;

import mediation.EventParams;

/** A self-rendered Kuaishou ad: render binds the host's views, whose clicks and showing go to the host's callback. */
public class NativeAdHolder extends AdnAdapterBaseFunction implements Bridge {
    public final FeedAdSession session;
    public KsNativeAd nativeAd;
    public final Object config;
    public final MediationAdSlotValueSet slot;

    public NativeAdHolder(FeedAdSession session, KsNativeAd nativeAd, Object config, MediationAdSlotValueSet slot) {
        this.session = session;
        this.nativeAd = nativeAd;
        this.config = config;
        this.slot = slot;
    }

    /**
     * Each event gets a fresh array filled by EventParams.fillEvent; the callback must not be
     * null.
     */
    private static void event(Function<SparseArray<Object>, Object> callback, int code) {
        SparseArray<Object> args = new SparseArray<>();
        EventParams.fillEvent(code, args, -99999987, -99999985, Void.class);
        callback.apply(args);
    }

    public void render(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                       Function<SparseArray<Object>, Object> callback) {
        // Click views and creative views get the same listener and both report 1009. A null list
        // or a null view is skipped, and any click listener a view already had is replaced.
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            if (views == null) continue;
            for (View v : views) if (v != null) v.setOnClickListener(x -> event(callback, 1009));
        }
        // The show event 1008 is raised once per render, after binding, and only when a container
        // is given; the container itself is left untouched.
        if (container != null) event(callback, 1008);
    }

    @Override
    public Object applyFunction(int id, SparseArray args, Class type) {
        // Any other id is ignored, and every call returns null.
        if (id == 8159) {
            // Keys that are missing pass as null; values of another type fail these casts.
            new FunctionDispatchTask(this, (Activity) args.get(20033), (ViewGroup) args.get(8067), (List) args.get(8068),
                    (List) args.get(8069), args.get(8071), 1).run();
        }
        return null;
    }

    @Override
    public Object call(int id, ValueSet values, Class type) {
        return applyFunction(id, AdnAdapterValueSetBuilder.converToSparseArray(values), type);
    }

    @Override public ValueSet values() { return null; }
    @Override public SparseArray get() { return null; }
}
