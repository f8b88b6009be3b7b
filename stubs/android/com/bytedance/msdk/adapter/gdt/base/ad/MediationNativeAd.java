// Stand-in for the GroMore GDT adapter MediationNativeAd: an adapter's native ad, reporting to its mediation-side handle.
package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;

import java.util.Map;
import java.util.function.Function;

public abstract class MediationNativeAd extends AdnAdapterBaseFunction implements Bridge {
    private final MediationAdLoaderBaseFunction loader;
    private final Function<SparseArray<Object>, Object> gm;
    private final SparseArray<Object> nativeValues = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function gm) {
        this.loader = loader;
        this.gm = gm;
        event(0, this);
    }

    private void event(int code, Object value) {
        if (gm == null) return;
        SparseArray<Object> a = new SparseArray<>();
        a.put(-99999987, code);
        a.put(50005, value);
        gm.apply(a);
    }

    public boolean isServerBidding() { return loader != null && loader.isServerBidding(); }
    public boolean isClientBidding() { return false; }
    public boolean isMultiBidding() { return false; }

    public double getCpm() {
        Object v = nativeValues.get(8016);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public int getImageMode() {
        Object v = nativeValues.get(8060);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void notifyNativeValue(SparseArray values) {
        for (int i = 0; i < values.size(); i++) nativeValues.put(values.keyAt(i), values.valueAt(i));
    }

    public void notifyRenderSuccess(float width, float height) { event(60017, null); }
    public void notifyRenderFail(View view, int code, String msg) { event(60016, code + ": " + msg); }
    public void notifyOnShowAd() { event(1008, null); }
    public void notifyOnClickAd() { event(1009, null); }
    public void notifyDislikeClick(String reason, Map extra) {}
    public void notifyDislikeSelect(int index, String reason) { event(1014, reason); }

    public Object isReadyStatusForProto2(int status, SparseArray args, Class type) { return status; }

    @Override
    public Object call(int id, ValueSet values, Class type) {
        return applyFunction(id, AdnAdapterValueSetBuilder.converToSparseArray(values), type);
    }

    @Override
    public ValueSet values() { return ValueSet.of(nativeValues); }

    @Override
    public SparseArray get() { return nativeValues; }
}
