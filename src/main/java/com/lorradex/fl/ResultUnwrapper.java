/*
 * Gives every proto-call result a single invoker shape. An existing invoker passes through, and a
 * Bridge is wrapped so that it is called with the argument array. Anything else becomes the shared
 * NullInvoker, so callers never get null.
 */
package com.lorradex.fl;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.xi.NullInvoker;

import java.util.function.Function;

/** Turns a result of a proto call (an invoker or a Bridge) into an invoker. */
public final class ResultUnwrapper {
    private ResultUnwrapper() {}

    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> unwrap(Object result) {
        if (result instanceof Function) return (Function<SparseArray<Object>, Object>) result;
        if (result instanceof Bridge) {
            Bridge b = (Bridge) result;
            // Each apply reads the method code at -99999987 (0 if missing) and the result type at
            // -99999985 (Object.class if missing). It passes the whole array to the Bridge as a
            // ValueSet.
            return a -> b.call((Integer) a.get(-99999987, 0), ValueSet.of(a), (Class) a.get(-99999985, Object.class));
        }
        // A null result also lands here, because instanceof is false for null.
        return NullInvoker.INSTANCE;
    }
}
