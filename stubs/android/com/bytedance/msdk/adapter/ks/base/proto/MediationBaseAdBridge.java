// Stand-in for the GroMore Kuaishou adapter MediationBaseAdBridge: an adapter ad and its mediation-side handle mGMAd.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> mGMAd;
}
