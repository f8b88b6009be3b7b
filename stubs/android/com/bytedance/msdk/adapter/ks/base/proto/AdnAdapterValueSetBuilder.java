// Stand-in for the GroMore Kuaishou adapter AdnAdapterValueSetBuilder (same conversion as the GDT adapter's).
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class AdnAdapterValueSetBuilder {
    private AdnAdapterValueSetBuilder() {}

    public static SparseArray<Object> converToSparseArray(ValueSet values) {
        return com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder.converToSparseArray(values);
    }
}
