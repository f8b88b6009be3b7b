// Stand-in for the GroMore GDT adapter base AdnAdapterBaseFunction.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

public abstract class AdnAdapterBaseFunction {
    public abstract Object applyFunction(int id, SparseArray args, Class type);
}
