// Stand-in for the GroMore proto ValueSet: the keyed arguments of a Bridge call.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface ValueSet {
    SparseArray<Object> toSparseArray();

    static ValueSet of(SparseArray<Object> values) {
        return () -> values;
    }
}
