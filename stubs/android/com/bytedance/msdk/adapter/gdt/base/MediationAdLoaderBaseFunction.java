// Stand-in for the GroMore GDT adapter MediationAdLoaderBaseFunction: the loader an adapter reports its results to.
package com.bytedance.msdk.adapter.gdt.base;

import android.util.SparseArray;

import java.util.List;
import java.util.function.Function;

public class MediationAdLoaderBaseFunction {
    private Function<SparseArray<Object>, Object> sink;
    private String adnId;

    /** Set by the mediation SDK before it starts the adapter: where results go, and the network's slot id. */
    public final void bind(Function<SparseArray<Object>, Object> sink, String adnId) {
        this.sink = sink;
        this.adnId = adnId;
    }

    public boolean isServerBidding() { return false; }
    public String getAdm() { return null; }
    public String getAdnId() { return adnId; }

    public void notifyAdFailed(int code, String msg) {
        send(60001, 50006, code + ": " + msg);
    }

    public void notifyAdSuccess(List ads) {
        send(60000, 50015, ads);
    }

    public void notifyAdSuccess(Object ad, Function fn) {
        send(60000, 50005, ad);
    }

    /** A new mediation-side ad handle; the adapter's ad reports its events to it. */
    @SuppressWarnings("unchecked")
    public Function<SparseArray<Object>, Object> getGMBridge() {
        return (Function<SparseArray<Object>, Object>) send(1, 0, null);
    }

    private Object send(int code, int key, Object value) {
        if (sink == null) return null;
        SparseArray<Object> a = new SparseArray<>();
        a.put(-99999987, code);
        a.put(key, value);
        return sink.apply(a);
    }
}
