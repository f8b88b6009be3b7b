/*
 * Answers the mediation eCPM interface the same way AdLoadInfoImpl does: each getter sends its own
 * code through the shared call helper. A null answer passes the String cast unchanged.
 */
package com.lorradex.mediation.adapter;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.function.Function;

/** One network's bid, read through its invoker (method codes 272001-272003). */
public class EcpmInfoImpl implements MediationAdEcpmInfo {
    private final Function<SparseArray<Object>, Object> invoker;

    public EcpmInfoImpl(Function<SparseArray<Object>, Object> invoker) {
        this.invoker = invoker;
    }

    /**
     * The codes 272001-272003 only select the value; the invoker behind the call decides what
     * comes back.
     */
    @Override public String getSdkName() { return (String) AdLoadInfoImpl.call(invoker, 272001, String.class); }
    @Override public String getSlotId() { return (String) AdLoadInfoImpl.call(invoker, 272002, String.class); }
    @Override public String getEcpm() { return (String) AdLoadInfoImpl.call(invoker, 272003, String.class); }
}
