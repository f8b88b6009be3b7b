// Stand-in for the GroMore GDT adapter AdnAdapterValueSetBuilder.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class AdnAdapterValueSetBuilder {
    private AdnAdapterValueSetBuilder() {}

    public static SparseArray<Object> converToSparseArray(ValueSet values) {
        SparseArray<Object> a = values == null ? null : values.toSparseArray();
        return a == null ? new SparseArray<>() : a;
    }
}
