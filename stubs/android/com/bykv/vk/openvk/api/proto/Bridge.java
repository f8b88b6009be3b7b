// Stand-in for the GroMore proto Bridge: the call interface between the mediation SDK and its adapters.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface Bridge {
    Object call(int id, ValueSet values, Class type);
    ValueSet values();
    SparseArray get();
}
