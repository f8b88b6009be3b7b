// Stand-in for the GroMore GDT adapter AdnAdapterBridgeWrapper: a callback object as a Function over event arrays.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public final class AdnAdapterBridgeWrapper {
    private AdnAdapterBridgeWrapper() {}

    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> covertToFunction(Object o) {
        if (o instanceof Function) return (Function<SparseArray<Object>, Object>) o;
        if (!(o instanceof Bridge)) return null;
        Bridge b = (Bridge) o;
        return a -> {
            Object code = a.get(-99999987);
            Object type = a.get(-99999985);
            return b.call(code instanceof Integer ? (Integer) code : 0, ValueSet.of(a), type instanceof Class ? (Class) type : Object.class);
        };
    }
}
