// Stand-in for the GroMore Kuaishou adapter AdnAdapterBridgeWrapper (same conversion as the GDT adapter's).
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public final class AdnAdapterBridgeWrapper {
    private AdnAdapterBridgeWrapper() {}

    public static Function<SparseArray<Object>, Object> covertToFunction(Object o) {
        return com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper.covertToFunction(o);
    }
}
