/*
 * Answers the mediation load-info interface by sending one numbered call per getter through the
 * wrapped invoker. Each call builds a fresh two-slot argument array, tags it with the getter's
 * code and expected result type, and returns the invoker's answer cast to that type.
 */
package com.lorradex.mediation.adapter;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

import EventHub.AdEventSender;

import java.util.function.Function;

/** One network's load result, read through its invoker (method codes 271001-271005). */
public class AdLoadInfoImpl implements MediationAdLoadInfo {
    private final Function<SparseArray<Object>, Object> invoker;

    public AdLoadInfoImpl(Function<SparseArray<Object>, Object> invoker) {
        this.invoker = invoker;
    }

    /**
     * Shared with EcpmInfoImpl. The code and type keys passed here are the ones the
     * ResultUnwrapper Bridge wrapper and NullInvoker read back.
     */
    static Object call(Function<SparseArray<Object>, Object> invoker, int code, Class<?> type) {
        SparseArray<Object> args = new SparseArray<>(2);
        AdEventSender.send(code, args, -99999987, -99999985, type);
        return invoker.apply(args);
    }

    @Override public String getAdnName() { return (String) call(invoker, 271001, String.class); }
    @Override public String getMediationRit() { return (String) call(invoker, 271002, String.class); }
    @Override public String getAdType() { return (String) call(invoker, 271003, String.class); }
    @Override public String getErrMsg() { return (String) call(invoker, 271005, String.class); }

    @Override
    public int getErrCode() {
        Object code = call(invoker, 271004, int.class);
        // Any non-Integer answer, null included, reads as 0.
        return code instanceof Integer ? (Integer) code : 0;
    }
}
