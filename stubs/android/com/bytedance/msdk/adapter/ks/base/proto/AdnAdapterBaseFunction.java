// Stand-in for the GroMore Kuaishou adapter base AdnAdapterBaseFunction.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

public abstract class AdnAdapterBaseFunction {
    public abstract Object applyFunction(int id, SparseArray args, Class type);
}
