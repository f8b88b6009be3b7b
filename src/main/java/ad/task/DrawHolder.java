/*
 * Bridges one self-rendered banner ad to the mediation. Calls arrive either through call, which
 * converts a ValueSet to a SparseArray, or directly through applyFunction, which switches on the
 * op code. Code 8159 unpacks the activity, container, view lists and binder from fixed keys and
 * runs an AdapterCallTask of kind 2. Registering views rewraps the container's children in a
 * NativeAdContainer, then binds the ad and installs a NativeAdListener on this holder.
 */
package ad.task;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.function.Function;

/** A self-rendered (unified) banner ad of GdtNativeLoader3; its events go to the mediation ad mGMAd. */
public final class DrawHolder extends AdnAdapterBaseFunction implements Bridge {
    public final GdtNativeLoader3 host;
    public final NativeUnifiedADData nativeAd;
    public final MediationAdSlotValueSet slot;
    public final Function<SparseArray<Object>, Object> mGMAd;
    public final String tag = "TTMediationSDK_GDT";

    public DrawHolder(GdtNativeLoader3 host, NativeUnifiedADData nativeAd, MediationAdSlotValueSet slot, Function mGMAd) {
        this.host = host;
        this.nativeAd = nativeAd;
        this.slot = slot;
        this.mGMAd = mGMAd;
    }

    /** Moves the host's views into an ad container and binds the ad to it. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, MediationViewBinder binder) {
        // Without a container there is nothing to wrap, so neither binding nor the event listener
        // is set up.
        if (container == null) return;
        NativeAdContainer adContainer = new NativeAdContainer(container.getContext());
        // Always taking index 0 while removing it moves every child in order, so the ad container
        // keeps the original stacking and each child's layout params.
        while (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            container.removeViewAt(0);
            adContainer.addView(child, child.getLayoutParams());
        }
        // -1 is MATCH_PARENT for both width and height, so the ad container fills the original
        // container.
        container.addView(adContainer, -1, -1);
        // Logo placement comes from the host's logoLayoutParams, and the ad is bound to the new
        // wrapper, not to the caller's container.
        nativeAd.bindAdToView(container.getContext(), adContainer, host.logoLayoutParams, clickViews, creativeViews);
        nativeAd.setNativeAdEventListener(new NativeAdListener(this));
    }

    @Override
    public Object applyFunction(int code, SparseArray args, Class type) {
        if (code == 8159) {
            new AdapterCallTask(this, (Activity) args.get(20033), (ViewGroup) args.get(8067), (List) args.get(8068),
                    (List) args.get(8069), (List) args.get(8070), args.get(8071), 2).run();
        } else if (code == 8109) {
            nativeAd.destroy();
        } else if (code == 8121) {
            // Readiness comes straight from the ad, 2 when valid and 4 when not, without the
            // isReadyStatusForProto2 step the other holders use.
            return nativeAd.isValid() ? 2 : 4;
        }
        return MediationValueUtil.checkClassType(type);
    }

    @Override
    public Object call(int code, ValueSet values, Class type) {
        return applyFunction(code, AdnAdapterValueSetBuilder.converToSparseArray(values), type);
    }

    @Override public ValueSet values() { return null; }
    @Override public SparseArray get() { return null; }
}
